/*
 * Confirm button of the failed-claim dialog built by CaptureResultHandler. It dismisses the
 * dialog, then gives the capture activity a new DecodeHandler from its stored decodeFormats and
 * characterSet, leaving the activity open.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class ConfirmRestartAction implements ButtonCallback {
	final CaptureResultHandler handler;
	private final CommonDialog dialog;
	private final CaptureActivity activity;

	ConfirmRestartAction(CaptureResultHandler handler, CommonDialog dialog, CaptureActivity activity) {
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
