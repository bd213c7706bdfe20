/*
 * Closes the present-viewing screen when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class LookPresentCloseListener implements android.view.View.OnClickListener {
	final LookPresentActivity activity;

	LookPresentCloseListener(LookPresentActivity lookpresentactivity) {
		activity = lookpresentactivity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
