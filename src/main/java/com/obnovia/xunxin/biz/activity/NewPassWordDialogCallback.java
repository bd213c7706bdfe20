/*
 * Confirm-button action of the password-changed dialog. It dismisses the dialog and then finishes
 * the new-password screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class NewPassWordDialogCallback implements ButtonCallback {
	final NewPassWordResultHandler handler;
	private final CommonDialog dialog;

	NewPassWordDialogCallback(NewPassWordResultHandler newpasswordresulthandler, CommonDialog commondialog) {
		handler = newpasswordresulthandler;
		dialog = commondialog;
	}
	@Override
	public void onButtonClick() {
		dialog.dismiss();
		handler.activity.finish();
	}
}
