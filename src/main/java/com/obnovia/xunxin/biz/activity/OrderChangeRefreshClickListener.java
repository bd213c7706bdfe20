/*
 * Shows the waiting layout and requests deletion of the current unpaid order by its id, passing
 * the activity handler with code 4 for the reply.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.OrderHttpInterface;

class OrderChangeRefreshClickListener
		implements View.OnClickListener {

	final OrderChangeActivity activity;

	OrderChangeRefreshClickListener(OrderChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.waitingLayout.setVisibility(View.VISIBLE);
		new OrderHttpInterface(activity.context, activity.handler, 4)
				.requestDeleteUnpaidOrder(String.valueOf(activity.orderBean.orderId));
	}
}
