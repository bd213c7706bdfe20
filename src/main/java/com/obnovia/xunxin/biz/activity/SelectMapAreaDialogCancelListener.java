/*
 * Dialog button callback that only dismisses the CommonDialog it was built with, leaving
 * SelectMapAreaActivity open.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SelectMapAreaDialogCancelListener implements ButtonCallback {
	final SelectMapAreaActivity activity;
	private final CommonDialog dialog;

	SelectMapAreaDialogCancelListener(SelectMapAreaActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
