package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Title back of the notice editor: asks before the notice is dropped, as the back key does.
 */
class NewNoticeBackClickListener implements View.OnClickListener {

	final NewNoticeActivity activity;

	NewNoticeBackClickListener(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDiscardDialog();
	}
}
