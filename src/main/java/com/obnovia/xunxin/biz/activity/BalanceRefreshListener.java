/*
 * Opens the deduct dialog by calling showDeductDialog on the balance detail activity it was built
 * with.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BalanceRefreshListener implements View.OnClickListener {
	final MemberBalanceDetailActivity activity;

	BalanceRefreshListener(MemberBalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showDeductDialog();
	}
}
