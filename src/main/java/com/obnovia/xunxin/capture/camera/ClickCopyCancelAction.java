/*
 * Cancel button handler for the copy screen. It only finishes the activity and leaves the
 * clipboard untouched.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class ClickCopyCancelAction implements View.OnClickListener  {
	final ClickCopyActivity activity;

	ClickCopyCancelAction(ClickCopyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
