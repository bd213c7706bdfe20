/*
 * Back-button listener that finishes the order-change activity directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class OrderChangeBackClickListener
		implements View.OnClickListener {

	final OrderChangeActivity activity;

	OrderChangeBackClickListener(OrderChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
