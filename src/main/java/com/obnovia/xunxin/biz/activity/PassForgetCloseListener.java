/*
 * Closes the forgot-password screen when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class PassForgetCloseListener implements android.view.View.OnClickListener {
	final LoginPassForgetActivity activity;

	PassForgetCloseListener(LoginPassForgetActivity loginpassforgetactivity) {
		activity = loginpassforgetactivity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
