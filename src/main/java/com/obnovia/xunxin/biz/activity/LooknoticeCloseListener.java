/*
 * Closes the notice-viewing screen when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class LooknoticeCloseListener implements android.view.View.OnClickListener {
	final LooknoticeActivity activity;

	LooknoticeCloseListener(LooknoticeActivity looknoticeactivity) {
		activity = looknoticeactivity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
