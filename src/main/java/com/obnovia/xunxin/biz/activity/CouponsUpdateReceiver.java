/*
 * Broadcast receiver for the upadte_myadd_credit action that starts a new CouponsLoadTask to
 * reload the coupon list and hides loadingView at once, before that load finishes.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class CouponsUpdateReceiver extends BroadcastReceiver {
	final MemberCouponsListActivity activity;

	CouponsUpdateReceiver(MemberCouponsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent
				.getAction()
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")) {
			CouponsLoadTask task = new CouponsLoadTask(this.activity);
			task.execute(0);
			this.activity.loadingView.setVisibility(View.GONE);
		}
	}
}
