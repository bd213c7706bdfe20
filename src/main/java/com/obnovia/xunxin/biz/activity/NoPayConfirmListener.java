/*
 * Confirm callback for the clear-orders dialog. It asks the order service to delete the adapter's
 * orders and passes the activity handler with code 104, which NoPayHandler answers when the result
 * arrives.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class NoPayConfirmListener implements ButtonCallback {

	private final CommonDialog dialog;
	final OrderNoPayActivity activity;
	
	NoPayConfirmListener(OrderNoPayActivity activity,final CommonDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onButtonClick() {
		activity.orderService.deleteNoPayOrders(activity.orderAdapter.orders,activity.handler,104);	
		activity.orderAdapter.orders.clear();
		dialog.dismiss();
		// The loading view stays up until the 104 message, where NoPayHandler hides it on both
		// success and failure.
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}
}
