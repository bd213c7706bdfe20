/*
 * Lists MemberBean entries with avatar, name and nickname. Each bind also looks up the
 * store-member record through MemberDao to fill a status tag. items starts as an empty list, so
 * the adapter reports zero rows until setItems replaces it.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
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
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private Context context = null;
	/**
	 * member_headicon shows while an avatar loads, when the URI is empty and when loading fails.
	 * Images are cached in memory and on disk with 10-pixel rounded corners.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.member_headicon)
	.showImageForEmptyUri(R.drawable.member_headicon)
	.showImageOnFail(R.drawable.member_headicon)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(true)
	.displayer(new RoundedBitmapDisplayer(10))
	.build();

	public MemberListAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		MemberViewHolder holder = null;
		final MemberBean member = (MemberBean)items.get(pos);
		if (view == null) {
			// Passing the parent with attachToRoot false lets the row take its XML layout params
			// without adding it to the list here.
			view =  LayoutInflater.from(context).inflate(R.layout.newmember_listitem, parent, false);
			holder = new MemberViewHolder(this);
			holder.avatar = (ImageView) view
					.findViewById(R.id.new_iv);
			holder.nameText = (TextView) view
					.findViewById(R.id.new_name);
			holder.nickText = (TextView) view
					.findViewById(R.id.new_nick);
			holder.invalidTag = (TextView) view.findViewById(R.id.invalid_tag);
			view.setTag(holder);
		} else {
			holder = (MemberViewHolder) view.getTag();
		}
		// Looks up store-level membership on every bind. With no record found, the tag text is
		// left empty.
		holder.invalidTag.setText("");
		StoreMember storeMember = MemberDao.getInstance().getStoreMember(member.memberId);
		if (storeMember != null) {
			// The shield flag takes priority: a record with both flags set shows 屏蔽. Only a record
			// that is not shielded but has isDelete set shows 无效, and one with both flags at 0
			// keeps the empty tag.
			if (storeMember.shield != 0) {
				holder.invalidTag.setText("屏蔽");
			} else if (storeMember.isDelete != 0){
				holder.invalidTag.setText("无效");
			}
		}
		holder.nameText.setText(member.memberName);
		holder.nickText.setText(member.nickname);
		ImageLoader.getInstance().displayImage(member.avatar,
				holder.avatar,
				displayOptions);
		return view;
	}

}
