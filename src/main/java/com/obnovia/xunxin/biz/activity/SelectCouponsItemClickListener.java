/*
 * Item-click handler that records the tapped row as the selected coupon and redraws the list so
 * its checked mark moves to that row.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectCouponsItemClickListener implements AdapterView.OnItemClickListener {
	final SelectCouponsActivity activity;

	SelectCouponsItemClickListener(SelectCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		activity.adapter.checkedPosition = activity.selectedIndex;
		// Needed so visible rows rebind with the new checkedPosition.
		activity.adapter.notifyDataSetChanged();
	}

}
