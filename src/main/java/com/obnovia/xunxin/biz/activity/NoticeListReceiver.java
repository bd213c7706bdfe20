package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the notice list from the local database when notices were synced or changed.
 */
class NoticeListReceiver extends BroadcastReceiver {

	final StoreNoticeListActivity activity;

	NoticeListReceiver(StoreNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new StoreNoticeLoadTask(activity).execute();
	}
}
