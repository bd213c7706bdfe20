/*
 * Confirm button of the withdrawal dialog. It closes the dialog, shows the loading layout and
 * submits the withdrawal request. The reply reaches the activity's handler tagged 3.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.view.View;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;

class UnputWithdrawConfirmListener implements DialogInterface.OnClickListener {

	final UnputWithdrawClickListener parent;

	UnputWithdrawConfirmListener(UnputWithdrawClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		parent.activity.loadingLayout.setVisibility(View.VISIBLE);
		IncomeHttp income=new IncomeHttp(parent.activity.context,parent.activity.handler, 3);
		income.companyPay(1,0);

	}
}
