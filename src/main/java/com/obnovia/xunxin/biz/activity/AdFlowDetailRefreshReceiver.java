package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the ad's flow records when the refreshadflow broadcast arrives after a sync.
 */
class AdFlowDetailRefreshReceiver extends BroadcastReceiver {

	final AdFlowDetailActivity owner;

	AdFlowDetailRefreshReceiver(AdFlowDetailActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow".equals(intent.getAction())) {
			owner.loadData();
		}
	}
}
