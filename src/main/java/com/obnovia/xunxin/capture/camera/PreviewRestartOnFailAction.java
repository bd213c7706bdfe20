/*
 * Keeps the dialog next to the capture activity so both steps happen on one click. The dismiss
 * runs before the new handler, built from decodeFormats and characterSet, is assigned, and the
 * activity stays open.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

/**
 * Dismisses the failure dialog and resumes scanning by building a new DecodeHandler.
 */
class PreviewRestartOnFailAction implements ButtonCallback {
	final CaptureActivity activity;
	private final CommonDialog dialog;

	PreviewRestartOnFailAction(CaptureActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		this.activity.decodeHandler = new DecodeHandler(activity, activity.decodeFormats, activity.characterSet);
	}

}
