package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the business list from the local table when the refreshbusinesslist broadcast arrives.
 */
class BusinessRefreshReceiver extends BroadcastReceiver {

	final BusinessManageActivity activity;

	BusinessRefreshReceiver(BusinessManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obnovia.xunxin.biz.ysx.intent.action.refreshbusinesslist".equals(intent.getAction())) {
			new LoadBusinessTask(activity).execute("");
		}
	}
}
