/*
 * Lists StoreGroup entries as rows with a checkbox, a name and a discount text, where a state of 1
 * means checked. Click listeners rewrite state across the shared items list and call
 * notifyDataSetChanged. getView then redraws every checkbox from state.
 */
package com.obnovia.xunxin.biz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.xunxin.biz.ysx.R;

import java.util.List;

public class PartnerGroupAdapter extends BaseAdapter {
	
	/**
	 * Cached size of items; only setItems refreshes it, so adding to or removing from the list
	 * afterwards does not change getCount until setItems is called again.
	 */
	public int itemCount = 0;
	
	List items = null;
	private Context context;
	
	public PartnerGroupAdapter(Context context) {
		this.context = context;
		// items is always null at this point, so the count starts at 0.
		this.itemCount = items == null ? 0 : items.size();
	}

	public void setItems(List items) {
		this.items = items;
		this.itemCount = items == null ? 0 : items.size();
	}
	
	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		PartnerGroupViewHolder holder = null;
		
		if(view == null) {
			
			LayoutInflater mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.partnergroup_listitem, null);
			
			holder = new PartnerGroupViewHolder();
			holder.checkBox = (CheckBox) view.findViewById(R.id.cb_group);
			holder.groupName = (TextView) view.findViewById(R.id.group_name);
			holder.discountText = (TextView) view.findViewById(R.id.group_discount);
			view.setTag(holder);
			
		} else {
			holder = (PartnerGroupViewHolder) view.getTag();
		}
		
		StoreGroup item = (StoreGroup) items.get(position);
		
		holder.groupName.setText(item.groupName);
		// Appends the discount label to String.valueOf(discount), so a discount of 8 shows "8折优惠".
		holder.discountText.setText(new StringBuilder(String.valueOf(item.discount)).append("折优惠").toString());
		
		// The checkbox is set from state on every bind, so a recycled row never keeps an earlier
		// item's check.
		if(item.state == 1) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		
		// Each setOnClickListener call replaces the previous listener, so the GroupSelectListener
		// set last is the one that handles clicks. A new listener is built on each bind so it
		// refers to this row's item.
		holder.checkBox.setOnClickListener(new GroupSelectListener(this,item));
		holder.checkBox.setOnClickListener(new GroupToggleListener(this,item));
		holder.checkBox.setOnClickListener(new GroupSelectListener(this,item));

		return view;
	}
	
}
