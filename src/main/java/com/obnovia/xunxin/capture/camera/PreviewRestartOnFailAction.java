package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

/**
 * Resumes scanning after a failure by building a new DecodeHandler.
 */
class PreviewRestartOnFailAction implements ButtonCallback {
	final CaptureActivity activity;

	PreviewRestartOnFailAction(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		this.activity.decodeHandler = new DecodeHandler(activity, activity.decodeFormats, activity.characterSet);
	}

}
