/*
 * Confirm callback for the password-changed dialog; it dismisses the dialog, then finishes the
 * activity reached through its NewPassWordHandler.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PassWordSuccessDialogListener
		implements ButtonCallback {

	final NewPassWordHandler handler;
	private final CommonDialog dialog;

	PassWordSuccessDialogListener(NewPassWordHandler handler, CommonDialog dialog) {
		this.handler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		handler.activity.finish();
	}
}
