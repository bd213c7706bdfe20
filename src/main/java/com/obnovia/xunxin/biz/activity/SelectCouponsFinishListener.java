/*
 * Click handler that closes SelectCouponsActivity via finish without setting a result for the
 * caller.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SelectCouponsFinishListener implements View.OnClickListener {
	final SelectCouponsActivity activity;

	SelectCouponsFinishListener(SelectCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
