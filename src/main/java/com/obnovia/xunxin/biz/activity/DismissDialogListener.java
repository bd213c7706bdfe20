/*
 * Button callback for a CommonDialog that closes only that dialog and leaves the coupon screen
 * open.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DismissDialogListener implements ButtonCallback {

	final AddCouponsActivity activity;
	private final CommonDialog dialog;

	DismissDialogListener(AddCouponsActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}

}
