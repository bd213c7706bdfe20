/*
 * Cancel button callback for a dialog built for OrderListAdapter; it only dismisses that dialog
 * and leaves the adapter's state as it was.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class OrderPermissionCancelListener implements ButtonCallback {
	final OrderListAdapter owner;

	private final CommonDialog dialog;

	OrderPermissionCancelListener(OrderListAdapter owner, CommonDialog dialog) {
		this.owner = owner;

		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
