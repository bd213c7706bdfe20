package com.obnovia.xunxin.biz.activity;

import android.view.View;

class UnputCloseClickListener implements View.OnClickListener {

	final UnputActivity activity;

	UnputCloseClickListener(UnputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the withdrawal screen; nothing else is done.
		activity.finish();
	}
}
