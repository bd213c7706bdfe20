/*
 * Closes the member credits screen by calling finish on the activity it was given.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CreditsBackListener implements View.OnClickListener {
	final MemberCreditsDetailActivity activity;

	CreditsBackListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
