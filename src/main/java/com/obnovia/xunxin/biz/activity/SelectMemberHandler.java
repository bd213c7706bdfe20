/*
 * Handler that, on message what 1, refreshes memberSelectText with the adapter's current selected
 * count; other codes are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

class SelectMemberHandler extends Handler {
	final SelectMemberActivity activity;

	SelectMemberHandler(SelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int selectedCount = activity.adapter.getSelectedCount();
			activity.memberSelectText.setText("选择 " + selectedCount + " 个会员");
		default:
			break;
		}
	}
}
