/*
 * Continue button of the successful-claim dialog built by CaptureResultHandler. It dismisses the
 * dialog and keeps the capture screen open, replacing its decodeHandler with a new one built from
 * decodeFormats and characterSet.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class ContinueClaimAction implements ButtonCallback {
	final CaptureResultHandler handler;
	private final CommonDialog dialog;
	private final CaptureActivity activity;

	ContinueClaimAction(CaptureResultHandler handler, CommonDialog dialog, CaptureActivity activity) {
		this.handler = handler;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.decodeHandler = new DecodeHandler(activity, activity.decodeFormats, activity.characterSet);
	}
}
