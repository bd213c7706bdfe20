/*
 * Makes a click select only this StoreGroup among the adapter's items, or deselect it when its
 * state is already 1, then refreshes the list.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreGroup;

class GroupSelectListener implements View.OnClickListener{
	private final StoreGroup item;
	final PartnerGroupAdapter adapter;
	GroupSelectListener(final PartnerGroupAdapter adapter, final StoreGroup item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// Clearing every state before setting this one keeps at most one item at 1, e.g. [0,1,0]
		// clicked on the first becomes [1,0,0].
		if(item.state != 1) {
			for(int i=0;i<adapter.items.size();i++) {
				StoreGroup temp = (StoreGroup) adapter.items.get(i);
				temp.state = 0;
			}
			item.state = 1;
		}
		else{
			item.state = 0;
		}
		
		adapter.notifyDataSetChanged();
	}
}
