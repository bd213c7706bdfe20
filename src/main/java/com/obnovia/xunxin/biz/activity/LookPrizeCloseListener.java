/*
 * Closes the prize-viewing screen when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class LookPrizeCloseListener implements android.view.View.OnClickListener {
	final LookPrizeActivity activity;

	LookPrizeCloseListener(LookPrizeActivity lookprizeactivity) {
		activity = lookprizeactivity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
