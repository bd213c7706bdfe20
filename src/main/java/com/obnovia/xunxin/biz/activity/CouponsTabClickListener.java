/*
 * Switches AddCouponsActivity to no money limit. If the limit layout is visible, it moves the
 * selection to the no-limit text and hides the layout, which makes CouponsSubmitClickListener send
 * limitMoney as 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CouponsTabClickListener implements OnClickListener {
	final AddCouponsActivity activity;

	CouponsTabClickListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.limitMoneyLayout.getVisibility() == View.VISIBLE) {
			activity.limitMoneyText.setSelected(false);
			activity.noLimitMoneyText.setSelected(true);
			activity.limitMoneyLayout.setVisibility(View.GONE);
		}
	}
}
