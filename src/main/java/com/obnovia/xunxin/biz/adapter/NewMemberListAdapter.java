/*
 * Lists new members and looks up each member's store record to decide how the row looks. When the
 * record's confirm is 1, the row shows the name with the nickname in brackets, the request note
 * and the jieshou icon, and an AcceptClickListener reads the member id from the icon's tag. Other
 * rows show the plain name and nickname, plus a network-type icon when a known network status
 * exists. Rows are recycled through the MemberListHolder in the view tag, so the name, nickname
 * and icon are reset before each fill.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.os.Handler;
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
import com.obnovia.lib.xxbiz.bean.MemberStatus;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class NewMemberListAdapter extends BaseAdapter {
    /**
     * The head icon is shown while loading, for an empty URI and on failure; images are cached in
     * memory and on disk and drawn with corners rounded at radius 10.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.member_headicon)
        .showImageForEmptyUri(R.drawable.member_headicon)
        .showImageOnFail(R.drawable.member_headicon).cacheInMemory(true)
        .cacheOnDisk(true).considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(10)).build();
    /**
     * setItems replaces this by reference with no null check, so getCount needs a non-null list.
     */
    private List items = new ArrayList();
    
    Context context;
    Handler handler;
    public int selectedId = 0;
    
    public NewMemberListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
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
    public long getItemId(int position) {return 0;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberBean bean = (MemberBean)items.get(position);
        MemberListHolder holder=null;
        if (convertView == null) {
          // Passing the parent with false applies the parent's layout params without attaching,
          // which leaves attaching to the list view.
          convertView = LayoutInflater.from(context).inflate(R.layout.newmember_listitem, parent, false);
          holder = new MemberListHolder(this);
          holder.avatarView = (ImageView)convertView.findViewById(R.id.new_iv);
          holder.nameView = (TextView)convertView.findViewById(R.id.new_name);
          holder.nickView = (TextView)convertView.findViewById(R.id.new_nick);
          holder.webView = (ImageView)convertView.findViewById(R.id.web);
          convertView.setTag(holder);
        }else {
            holder = (MemberListHolder)convertView.getTag();
        }
        
        // A recycled row may still show the previous member's text and icon, so both are cleared
        // before either branch fills them.
        holder.nameView.setText("");
        holder.nickView.setText("");
        holder.webView.setVisibility(View.GONE);
        
        // The record is read without a null check, so every listed member needs a store record in
        // MemberDao.
        StoreMember record = MemberDao.getInstance().getStoreMember(bean.memberId);
        if (record.confirm==1) {
            holder.webView.setVisibility(View.VISIBLE);
            holder.webView.setImageResource(R.drawable.jieshou);
            
            String name = bean.memberName;
            // A member A with nickname B shows as A(B); an empty nickname leaves just A.
            if(!TextUtils.isEmpty(bean.nickname)){
                name += "("+bean.nickname+")";
            }
            holder.nameView.setText(name);
            holder.nickView.setTextColor(context.getResources().getColor(R.color.contact_smallletter));
            // An empty note or the literal text null, in any letter case, falls back to the
            // default request text.
            if(TextUtils.isEmpty(record.confirmInfo)||record.confirmInfo.equalsIgnoreCase("null")){
                holder.nickView.setText("对方请求成为您的会员");
            }else {
                holder.nickView.setText(record.confirmInfo);
            }
            // The member id rides on the icon's tag; a new listener is attached on every bind.
            holder.webView.setTag(bean.memberId);
            View.OnClickListener listener = new AcceptClickListener(this);
            holder.webView.setOnClickListener(listener);
        }else {
            holder.nickView.setTextColor(context.getResources().getColor(R.color.blackcolor));
            holder.webView.setOnClickListener(null);
            // setOnClickListener makes the icon clickable even for null; a fresh row's icon is
            // not, so taps on it reach the row.
            holder.webView.setClickable(false);
            // A null status, or a netType outside 1 to 4, leaves the icon hidden from the reset
            // above.
            MemberStatus status = MemberDao.getInstance().getChangeMember(bean.memberId);
            // Network type: 1 wifi, 2 2G, 3 3G, 4 4G
            if(status!=null&&status.netType==1){
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.setImageResource(R.drawable.net_wifi);
            }else if(status!=null&&status.netType==2){
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.setImageResource(R.drawable.net_2g);
            }else if(status!=null&&status.netType==3){
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.setImageResource(R.drawable.net_3g);
            }else if(status!=null&&status.netType==4){
                holder.webView.setVisibility(View.VISIBLE);
                holder.webView.setImageResource(R.drawable.net_4g);
            }
            holder.nameView.setText(bean.memberName);
            holder.nickView.setText(bean.nickname);
        }
        // The avatar is loaded for both kinds of row, with displayOptions standing in on failure.
        ImageLoader.getInstance().displayImage(bean.avatar, holder.avatarView, displayOptions);
        return convertView;
    }
    
}
