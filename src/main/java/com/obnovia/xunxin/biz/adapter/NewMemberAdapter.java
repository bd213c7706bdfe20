/*
 * Lists member cards as rows showing the member's name, a nickname line and a rounded avatar. Each
 * card supplies only a memberId, so getView looks the member up through MemberDao on every bind.
 * The avatar is loaded through the shared ImageLoader instance with this adapter's display
 * options. setItems swaps the backing list, and the list view must then be refreshed to show it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnovia.lib.xxbiz.bean.MemberBean;
import com.obnovia.lib.xxbiz.bean.MemberCardBean;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class NewMemberAdapter extends BaseAdapter {
    /**
     * The default head icon shows while loading, for an empty URI and on failure. Images are
     * cached in memory and on disk, and their corners are rounded with a radius of 10.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.member_headicon)
        .showImageForEmptyUri(R.drawable.member_headicon)
        .showImageOnFail(R.drawable.member_headicon).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(10)).build();
    /**
     * Starts as an empty list, so getCount returns 0 before setItems is called.
     */
    private List items=new ArrayList();
    private Context context;
    
    public NewMemberAdapter(Context context) {
        this.context = context;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {return items.size();}

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewMemberHolder holder=null;
        if (convertView == null) {
          convertView = LayoutInflater.from(context).inflate(R.layout.newmember_listitem, parent, false);
          holder = new NewMemberHolder(this);
          holder.avatarView = (ImageView)convertView.findViewById(R.id.new_iv);
          holder.nameView = (TextView)convertView.findViewById(R.id.new_name);
          holder.nickView = (TextView)convertView.findViewById(R.id.new_nick);
          convertView.setTag(holder);
        }else {
            holder = (NewMemberHolder)convertView.getTag();
        }
        
        MemberCardBean card=(MemberCardBean)items.get(position);
        // Looked up on every bind, so the row shows the member as stored at the time it is
        // displayed.
        MemberBean member=MemberDao.getInstance().getMemberById(card.memberId);
        
        holder.nameView.setText(member.memberName);
        // Falls back to memberName when nickname is null or empty, so both lines show the name in
        // that case.
        if(!TextUtils.isEmpty(member.nickname)){
            holder.nickView.setText(member.nickname);
        }else {
            holder.nickView.setText(member.memberName);
        }
        
        // Recycled rows get a new load request for their own avatar, and the placeholder shows
        // until it arrives.
        ImageLoader.getInstance().displayImage(member.avatar, holder.avatarView, displayOptions);
        return convertView;
    }
    
}
