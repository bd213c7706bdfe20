/*
 * Starts a coupon sync for the shown prize by its id. The result comes back to activity.handler
 * under code 25.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.service.CouponSyncHelper;

class LookPrizeSubmitListener implements android.view.View.OnClickListener {
	final LookPrizeActivity activity;

	LookPrizeSubmitListener(LookPrizeActivity lookprizeactivity) {
		activity = lookprizeactivity;
	}
	@Override
	public void onClick(View view) {
		new CouponSyncHelper(activity.context, activity.handler, 25)
				.syncById(activity.prize.presentId);
	}
}
