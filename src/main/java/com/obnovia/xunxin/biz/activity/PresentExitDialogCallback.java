/*
 * Confirm callback for a CommonDialog shown by EditPresentActivity: it dismisses the dialog and
 * then finishes the activity without saving the present.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PresentExitDialogCallback implements ButtonCallback {
	
	final EditPresentActivity activity;

	private final CommonDialog dialog;

	PresentExitDialogCallback(EditPresentActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}
}
