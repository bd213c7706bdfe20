/*
 * Confirm callback for clearing closed orders. It asks the order service to delete the adapter's
 * orders with reply code 104, then empties the local list, dismisses the dialog and shows the
 * loading layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class OrderCloseConfirmDialogListener
		implements ButtonCallback {

	final OrderCloseActivity activity;
	private final CommonDialog dialog;

	OrderCloseConfirmDialogListener(OrderCloseActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		activity.orderService.deleteOrders(activity.orderAdapter.orders, activity.handler, 104);
		activity.orderAdapter.orders.clear();
		dialog.dismiss();
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}
}
