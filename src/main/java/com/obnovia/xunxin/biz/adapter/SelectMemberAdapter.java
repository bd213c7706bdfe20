/*
 * Lets the user pick members from a list, keeping track of picks by member name in selectedIds.
 * toggleSelection flips one member; toggleSelectAll clears all picks and then either selects every
 * member or leaves none. Both methods send empty message 1 to the handler and then call
 * notifyDataSetChanged. getView draws each row with a checked or unchecked box taken from
 * selectedIds, shows the store's other name in place of the nickname when one is set, and loads a
 * rounded avatar.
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
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择通讯录自定义成员的adapter
 *
 */
public class SelectMemberAdapter extends BaseAdapter {
	private List members = new ArrayList<>();
	/**
	 * Holds memberName values, not ids, so two members with the same name share one entry and
	 * picking one marks both.
	 */
	private List selectedIds = new ArrayList<>();
	/**
	 * Changed only by toggleSelectAll; toggleSelection leaves it as it is.
	 */
	private boolean allSelected = false;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.member_headicon)
			.showImageForEmptyUri(R.drawable.member_headicon).showImageOnFail(R.drawable.member_headicon)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(10)).build();
	private Context context;
	private Handler handler;

	public SelectMemberAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	

	/**
	 * 选中的id集合
	 */
	public List getSelectedIds() {
		// Returns the live list, so any change the caller makes alters the adapter's picks.
		return selectedIds;
	}
	

	/**
	 * 切换选中状态
	 */
	public void toggleSelection(int position) {
		MemberBean bean = (MemberBean)this.members.get(position);
		
		// contains and remove match by equals on the name, so removing drops the first equal
		// entry.
		if(selectedIds.contains(bean.memberName)) {
			selectedIds.remove(bean.memberName);
		}
		else {
			selectedIds.add(bean.memberName);
		}
		
		this.handler.sendEmptyMessage(1);
		notifyDataSetChanged();
	}
	
	public void setMembers(List members) {
		this.members = members;
	}
	
	public boolean isAllSelected() {
		return allSelected;
	}
	
	public void toggleSelectAll() {
		// Clearing first drops any earlier single picks, e.g. with 3 members and 1 picked, turning
		// select-all on gives 3 entries, and turning it off again gives 0.
		selectedIds.clear();
		if (allSelected) {
			allSelected = false;
		} else {
			allSelected = true;
			
			for (int i = 0; i < this.members.size(); i++) {
				MemberBean bean = (MemberBean)this.members.get(i);
				
				selectedIds.add(bean.memberName);
			}
			
		}
		
		this.handler.sendEmptyMessage(1);
		notifyDataSetChanged();
	}
	
	/**
	 * Counts entries in selectedIds, which are names, not distinct members.
	 */
	public int getSelectedCount() {
		return this.selectedIds.size();
	}

	@Override
	public int getCount() {
		return this.members.size();
	}

	@Override
	public Object getItem(int position) {
		return this.members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewMemberViewHolder holder;
		MemberBean bean = (MemberBean)this.members.get(position);			
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newmember_listitem, parent, false);
			holder = new NewMemberViewHolder(this);
			holder.checkView = (TextView) convertView
					.findViewById(R.id.checkbox);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.new_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.new_name);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.new_nick);
			holder.webView=(ImageView) convertView.findViewById(R.id.web);
			convertView.setTag(holder);
		} else {
			holder = (NewMemberViewHolder) convertView.getTag();
		}
		// The row layout is shared with NewMemberListAdapter; here the status icon is always
		// hidden and the check box always shown.
		holder.webView.setVisibility(View.GONE);
		holder.checkView.setVisibility(View.VISIBLE);	
		holder.nameView.setText(bean.memberName);
		// The store record is read without a null check, so every member needs one; a non-empty
		// other name takes the nickname's place.
		StoreMember storeMember = MemberDao.getInstance().getStoreMember(bean.memberId);
		if (!TextUtils.isEmpty(storeMember.otherName)) {
			holder.nickView.setText(storeMember.otherName);	
		}else{
			holder.nickView.setText(bean.nickname);
		}
		
		ImageLoader.getInstance().displayImage(bean.avatar, holder.avatarView, displayOptions);
		
		// The box background is set on every bind because recycled rows carry the previous
		// member's state.
		if (selectedIds.contains(bean.memberName))
		{
			holder.checkView.setBackgroundResource(R.drawable.pay_select_big);
			
		}
		else
		{
			holder.checkView.setBackgroundResource(R.drawable.pay_noselect_big);
		}
		
		return convertView;
	}
	
}
