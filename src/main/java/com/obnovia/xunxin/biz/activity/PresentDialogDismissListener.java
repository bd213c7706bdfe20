/*
 * Dialog button callback that only dismisses its CommonDialog, so AddPresentActivity and its form
 * stay as they are.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PresentDialogDismissListener implements ButtonCallback {
	final AddPresentActivity activity;
	private final CommonDialog dialog;

	PresentDialogDismissListener(final AddPresentActivity activity, final CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
