package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.service.StoreCenterService;

/**
 * After a grade change (refreshgrade) asks for the store's grade again; VipHandler shows it as
 * message 1.
 */
class VipRefreshReceiver extends BroadcastReceiver {

	final MyVIPActivity owner;

	VipRefreshReceiver(MyVIPActivity activity) {
		owner = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.waitingView.setVisibility(View.VISIBLE);
		new StoreCenterService(owner.context, owner.handler, 1).start();
	}
}
