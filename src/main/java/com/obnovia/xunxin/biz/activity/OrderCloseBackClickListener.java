/*
 * Back-button listener that finishes the closed-orders activity directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class OrderCloseBackClickListener
		implements View.OnClickListener {

	final OrderCloseActivity activity;

	OrderCloseBackClickListener(OrderCloseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
