/*
 * Toggles one StoreGroup as the single selected item of a PartnerGroupAdapter and asks the adapter
 * to redraw its checkboxes.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreGroup;

class GroupToggleListener implements View.OnClickListener{
	private final StoreGroup item;
	final PartnerGroupAdapter adapter;
	GroupToggleListener(final PartnerGroupAdapter adapter, final StoreGroup item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// An unselected item clears all the others and becomes 1; a selected one only drops to 0,
		// so none may end up selected.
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
