/*
 * Return button of the successful-claim dialog. It dismisses the dialog first, then finishes the
 * capture activity, which ends the claim flow.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DismissAndFinishAction implements ButtonCallback {
	final CaptureResultHandler handler;
	private final CommonDialog dialog;
	private final CaptureActivity activity;

	DismissAndFinishAction(CaptureResultHandler handler, CommonDialog dialog, CaptureActivity activity) {
		this.handler = handler;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		this.activity.finish();
	}
}
