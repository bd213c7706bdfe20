/*
 * Clear-all button listener: when the adapter holds at least one order it shows the confirm
 * dialog; otherwise, including for a null list, it shows a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

class OrderCloseSubmitClickListener
		implements View.OnClickListener {

	final OrderCloseActivity activity;

	OrderCloseSubmitClickListener(OrderCloseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderAdapter.orders != null && activity.orderAdapter.orders.size() > 0) {
			activity.showClearDialog();
		} else {
			Toast.makeText(activity, "暂无订单项", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
