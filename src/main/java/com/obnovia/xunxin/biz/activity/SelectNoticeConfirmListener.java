/*
 * Click handler that returns the selected notice's noticeId, as a String extra, to the caller and
 * closes the picker.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.NoticeBean;

class SelectNoticeConfirmListener implements View.OnClickListener {
	final SelectNoticeActivity activity;

	SelectNoticeConfirmListener(SelectNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If the list has not been set up yet (either is null), the screen just closes with no
		// result.
		if (activity.adapter == null || activity.notices == null) {
			activity.finish();
			return;
		}
		int selectedIndex = activity.adapter.getSelectedPosition();
		// Out-of-range selections, e.g. -1, set no result but still finish.
		if (activity.notices.size() > selectedIndex && selectedIndex >= 0) {
			int noticeId = ((NoticeBean) activity.notices.get(selectedIndex)).noticeId;
			Intent intent = new Intent();
			intent.putExtra("NoticeId", String.valueOf(noticeId));
			activity.setResult(activity.RESULT_OK, intent);
		}
		activity.finish();
	}
}
