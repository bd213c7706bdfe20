package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the apply records when an application was handled on the detail screen.
 */
class MemberGroupListRefreshReceiver extends BroadcastReceiver {
	private final MemberGroupListActivity activity;

	MemberGroupListRefreshReceiver(MemberGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadApplyRecords();
	}
}
