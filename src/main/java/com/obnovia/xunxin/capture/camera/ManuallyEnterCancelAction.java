/*
 * Closes the manual-entry activity on click without calling setResult, so the activity that
 * started it gets RESULT_CANCELED.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

/**
 * Closes the screen without returning a code.
 */
class ManuallyEnterCancelAction implements View.OnClickListener {
	final ManuallyEnterActivity activity;

	ManuallyEnterCancelAction(ManuallyEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
