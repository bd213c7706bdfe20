/*
 * Closes the new-password screen when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class NewPassWordCloseListener implements android.view.View.OnClickListener {
	final LoginNewPassWordActivity activity;

	NewPassWordCloseListener(LoginNewPassWordActivity loginnewpasswordactivity) {
		activity = loginnewpasswordactivity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
