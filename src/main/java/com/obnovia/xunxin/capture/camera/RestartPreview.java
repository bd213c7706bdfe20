/*
 * Button callback without a dialog: every click assigns the activity a new DecodeHandler made from
 * its current decodeFormats and characterSet fields.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class RestartPreview implements ButtonCallback {

	final CaptureActivity activity;

	RestartPreview(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		activity.decodeHandler = new DecodeHandler(activity,
				activity.decodeFormats, activity.characterSet);
	}

}
