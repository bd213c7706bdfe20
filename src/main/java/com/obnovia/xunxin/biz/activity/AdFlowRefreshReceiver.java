/*
 * Receives the refresh broadcasts for the ad flow list screen and calls the matching reload method
 * on the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdFlowRefreshReceiver extends BroadcastReceiver {
	
	final AdFlowListActivity owner;

	AdFlowRefreshReceiver(AdFlowListActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The refreshadflow action reloads the screen's data and the refreshadpoint action reloads
		// its ad flow; any other action is ignored.
		if (action
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshadflow")) {
			owner.loadData();
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshadpoint")) {
			owner.loadAdFlow();
		}
	}
}
