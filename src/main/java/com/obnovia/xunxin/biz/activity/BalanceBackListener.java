/*
 * Closes the member balance detail screen by calling finish on the activity it was given.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BalanceBackListener implements View.OnClickListener {
	final MemberBalanceDetailActivity activity;

	BalanceBackListener(MemberBalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
