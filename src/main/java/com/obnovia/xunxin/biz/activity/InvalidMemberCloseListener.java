/*
 * Closes the invalid-member screen when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class InvalidMemberCloseListener implements android.view.View.OnClickListener {
	final InvalidMemberActivity activity;

	InvalidMemberCloseListener(InvalidMemberActivity invalidmemberactivity) {
		activity = invalidmemberactivity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
