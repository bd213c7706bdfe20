/*
 * Click listener for RechargeActivity; any click on its bound view finishes the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class RechargeClickListener implements View.OnClickListener {
	private final RechargeActivity activity;
	RechargeClickListener(RechargeActivity act) { this.activity = act; }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
