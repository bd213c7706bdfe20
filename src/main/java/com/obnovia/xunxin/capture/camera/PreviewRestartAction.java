/*
 * Dialog button callback that only assigns the capture activity a new DecodeHandler from its
 * decodeFormats and characterSet. It neither dismisses a dialog nor finishes the activity.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class PreviewRestartAction implements ButtonCallback {
	final CaptureActivity activity;

	PreviewRestartAction(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		activity.decodeHandler = new DecodeHandler(activity, activity.decodeFormats, activity.characterSet);
	}

}
