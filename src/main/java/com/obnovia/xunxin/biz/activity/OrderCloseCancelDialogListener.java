/*
 * Cancel callback for the clear-orders dialog; it only dismisses the dialog and leaves the orders
 * and the activity unchanged.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class OrderCloseCancelDialogListener
		implements ButtonCallback {

	final OrderCloseActivity activity;
	private final CommonDialog dialog;

	OrderCloseCancelDialogListener(OrderCloseActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
