package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the staff list when the seller data has been downloaded again.
 */
class SellerMemberReceiver extends BroadcastReceiver {

	final SellerMemberActivity activity;

	SellerMemberReceiver(SellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.obnovia.xunxin.biz.ysx.intent.action.DownSellerData".equals(intent.getAction())) {
			activity.loadSellers();
		}
	}
}
