/*
 * Opens the recharge dialog by calling showRechargeDialog on the balance detail activity it was
 * built with.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BalanceActionListener implements View.OnClickListener {
	final MemberBalanceDetailActivity activity;

	BalanceActionListener(MemberBalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showRechargeDialog();
	}
}
