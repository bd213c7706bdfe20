/*
 * Confirm button callback for a dialog on the store editor. It dismisses the dialog and then
 * finishes the activity without saving.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class StoreEditorExitListener implements ButtonCallback {

	final StoreXunxinEditorInfoActivity activity;
	
	private final CommonDialog dialog;

	StoreEditorExitListener(
			StoreXunxinEditorInfoActivity activity,
			CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		// Dismissing first keeps the dialog from outliving the activity's window.
		dialog.dismiss();
		activity.finish();
	}
}
