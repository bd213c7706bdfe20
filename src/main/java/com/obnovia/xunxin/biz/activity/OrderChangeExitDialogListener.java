/*
 * Dialog confirm callback that dismisses its dialog first and then finishes the order-change
 * activity, the same as the back dialog listener.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class OrderChangeExitDialogListener
		implements ButtonCallback {

	final OrderChangeActivity activity;
	private final CommonDialog dialog;

	OrderChangeExitDialogListener(OrderChangeActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}
}
