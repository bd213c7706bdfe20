/*
 * Click listener that only finishes the capture activity it was built with.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	FinishOnClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
