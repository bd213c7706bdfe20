package com.obnovia.xunxin.capture.camera;

import android.view.View;

/**
 * The title bar's back button closes the screen without returning a code.
 */
class ManuallyEnterBackAction implements View.OnClickListener {
	final ManuallyEnterActivity activity;

	ManuallyEnterBackAction(ManuallyEnterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
