/*
 * Click handler that closes SelectNoticeActivity through finish and sets no result of its own.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SelectNoticeFinishListener implements View.OnClickListener {
	final SelectNoticeActivity activity;

	SelectNoticeFinishListener(SelectNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
