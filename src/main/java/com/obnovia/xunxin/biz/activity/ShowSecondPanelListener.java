/*
 * Picks the money-limit option on the coupon screen. If limitMoneyLayout is hidden, it is shown,
 * limitMoneyText becomes selected and noLimitMoneyText is cleared; a second tap while it is
 * visible does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ShowSecondPanelListener implements View.OnClickListener {

	final AddCouponsActivity activity;

	ShowSecondPanelListener(AddCouponsActivity addCouponsActivity) {
		activity = addCouponsActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.limitMoneyLayout.getVisibility() != View.VISIBLE) {
			activity.limitMoneyText.setSelected(true);
			activity.noLimitMoneyText.setSelected(false);
			activity.limitMoneyLayout.setVisibility(View.VISIBLE);
		}
	}

}
