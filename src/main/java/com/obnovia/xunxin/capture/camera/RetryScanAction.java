/*
 * Dialog callback for another scan attempt. It dismisses the dialog, then replaces the activity's
 * decodeHandler with one built from its decodeFormats and characterSet, keeping the activity open.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class RetryScanAction implements ButtonCallback {
	final CaptureActivity activity;
	private final CommonDialog dialog;

	RetryScanAction(CaptureActivity activity ,CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		this.activity.decodeHandler = new DecodeHandler(activity, activity.decodeFormats, activity.characterSet);
	}

}
