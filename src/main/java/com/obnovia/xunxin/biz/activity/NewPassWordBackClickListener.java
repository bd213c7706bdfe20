/*
 * Back-button listener that finishes the new-password activity directly, without asking for
 * confirmation.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class NewPassWordBackClickListener
		implements View.OnClickListener {

	final NewPassWordActivity activity;

	NewPassWordBackClickListener(NewPassWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
