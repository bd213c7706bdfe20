/*
 * Button callback that dismisses the dialog it was given, then stores a new DecodeHandler on the
 * activity, built from the activity's decodeFormats and characterSet as they are at click time.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decode.DecodeHandler;

class DismissAndRestartCamera implements ButtonCallback {
	private final CommonDialog dialog;
	final CaptureActivity activity;

	DismissAndRestartCamera(CaptureActivity activity,
			CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.decodeHandler = new DecodeHandler(activity,
				activity.decodeFormats, activity.characterSet);
	}
}
