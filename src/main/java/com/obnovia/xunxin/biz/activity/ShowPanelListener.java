/*
 * Picks the time-limit option on the coupon screen. If the limit-time panel is hidden, it is shown
 * and the selected state moves to limitTimeText; if it is already visible, the tap does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ShowPanelListener implements View.OnClickListener {

	final AddCouponsActivity activity;

	ShowPanelListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.limitTimeLayout.getVisibility() != View.VISIBLE) {
			activity.limitTimeText.setSelected(true);
			activity.noLimitTimeText.setSelected(false);
			activity.limitTimeLayout.setVisibility(View.VISIBLE);
		}
	}

}
