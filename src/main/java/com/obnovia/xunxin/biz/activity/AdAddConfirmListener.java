package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;
import com.obnovia.lib.xxbiz.sync.IncomeHttp;

/**
 * Confirm button of the delete dialog: an ad with money left is refunded through companyPay,
 * one without switches straight to state 4.
 */
class AdAddConfirmListener implements ButtonCallback {
	final AdAddAndEditActivity activity;

	AdAddConfirmListener(AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		if (this.activity.adBean.balance > 0.0D) {
			IncomeHttp adHttp = new IncomeHttp(this.activity.context,
					this.activity.handler, 2);
			adHttp.companyPay(1, 1, this.activity.adBean.adId);
		} else {
			AdCaseRequest adHttp = new AdCaseRequest(this.activity.context,
					this.activity.handler, 2);
			adHttp.changeAdState(this.activity.adBean.adId, 4);
		}
		// Dismissed after the request has been sent, in both branches.
		this.activity.dialog.dismiss();
	}
}
