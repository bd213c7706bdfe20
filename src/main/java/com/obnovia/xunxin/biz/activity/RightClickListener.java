package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Title action of the notice editor: publishes the notice (or its edit) from the form. The reply
 * comes back to the activity's handler as what 6 (new) or 7 (edit).
 */
class RightClickListener implements View.OnClickListener {

	final NewNoticeActivity activity;

	RightClickListener(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.voiceTimer.stop();
			activity.stopPlayback();
			activity.noticeBean.content = activity.contentEdit.getText().toString();
			activity.noticeBean.title = activity.titleEdit.getText().toString();
			activity.progressLayout.setVisibility(View.VISIBLE);
			activity.submitNotice();
		}
	}
}
