/*
 * Button callback that dismisses the held dialog on click, then replaces the activity's
 * decodeHandler with a new DecodeHandler created from the activity's current decodeFormats and
 * characterSet fields.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class DismissAndRestartCapture implements ButtonCallback {
	private final CommonDialog progressDialog;
	final CaptureActivity activity;

	DismissAndRestartCapture(CaptureActivity activity,
			CommonDialog dialog) {
		this.activity = activity;
		this.progressDialog = dialog;
	}

	@Override
	public void onButtonClick() {
		progressDialog.dismiss();
		activity.decodeHandler = new DecodeHandler(activity,
				activity.decodeFormats, activity.characterSet);
	}
}
