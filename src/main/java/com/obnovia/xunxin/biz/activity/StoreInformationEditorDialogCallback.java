/*
 * Button callback for a dialog on the store editor screen; it dismisses the dialog before
 * finishing the activity so the dialog window is not left attached to a closing screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class StoreInformationEditorDialogCallback implements ButtonCallback {

	final StoreInformationEditorActivity activity;
	
	private final CommonDialog dialog;
	
	StoreInformationEditorDialogCallback(StoreInformationEditorActivity activity, CommonDialog dialog) {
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
