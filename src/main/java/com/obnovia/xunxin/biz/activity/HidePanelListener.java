/*
 * Picks the no-time-limit option on the coupon screen. If the limit-time panel is showing, it is
 * hidden and the selected state moves from limitTimeText to noLimitTimeText; if the panel is
 * already hidden, the tap does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class HidePanelListener implements View.OnClickListener {

	final AddCouponsActivity activity;

	HidePanelListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.limitTimeLayout.getVisibility() == View.VISIBLE) {
			activity.limitTimeText.setSelected(false);
			activity.noLimitTimeText.setSelected(true);
			activity.limitTimeLayout.setVisibility(View.GONE);
		}
	}

}
