/*
 * A tap on a category row of the coupon screen toggles the item at that position in
 * categoryAdapter.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class AddCouponsItemClickListener implements AdapterView.OnItemClickListener {

	final AddCouponsActivity activity;

	AddCouponsItemClickListener(AddCouponsActivity addCouponsActivity) {
		activity = addCouponsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.categoryAdapter.toggleItem(position);
	}

}
