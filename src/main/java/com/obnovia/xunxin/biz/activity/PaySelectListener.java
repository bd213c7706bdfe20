/*
 * Handles the select-all box for industries. It toggles every row in typeAdapter, then draws the
 * box from isAllSelected, so the picture follows the adapter's real state after the toggle.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.xunxin.biz.ysx.R;

class PaySelectListener implements View.OnClickListener {

	final AdPointSetActivity activity;

	PaySelectListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.typeAdapter.toggleSelectAll();
		if (activity.typeAdapter.isAllSelected()) {
			activity.checkBoxText.setBackgroundResource(R.drawable.pay_select_big);
		} else {
			activity.checkBoxText.setBackgroundResource(R.drawable.pay_noselect_big);
		}
	}

}
