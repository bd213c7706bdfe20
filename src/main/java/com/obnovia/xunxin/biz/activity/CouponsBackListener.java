/*
 * Closes the member coupons screen by calling finish on the activity it was given.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CouponsBackListener implements View.OnClickListener {
	final MemberCouponsListActivity activity;

	CouponsBackListener(MemberCouponsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
