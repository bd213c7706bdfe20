/*
 * Confirm-button handler for the ad payment dialog: it closes and clears the shared static
 * payDialog, shows the loading layout, stores a fresh trace id in activity.userId and sends the ad
 * payment request, whose reply reaches activity.handler with code 14.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;
import com.obnovia.xunxin.biz.view.AppUtils;

class AdConfirmClickListener implements View.OnClickListener {

	final AdAddAndEditActivity activity;
	
	AdConfirmClickListener(final AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		AdAddAndEditActivity.payDialog.dismiss();
		AdAddAndEditActivity.payDialog = null;
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.userId = AppUtils.generateTraceId("advertise");
		new IncomeHttp(activity.context, activity.handler, 14).adPay(activity.payType, activity.userId, activity.tradeNo, 1);
	}
}
