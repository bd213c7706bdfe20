package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the ad list from the local table when the refreshadlist broadcast arrives.
 */
class AdCaseRefreshReceiver extends BroadcastReceiver {

	final AdCaseListActivity owner;

	AdCaseRefreshReceiver(AdCaseListActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obnovia.xunxin.biz.ysx.intent.action.refreshadlist".equals(intent.getAction())) {
			new AdCaseLoadTask(owner).execute("");
		}
	}
}
