/*
 * Refreshes MallSellerActivity's seller list when the DownMallSellerData broadcast arrives. It
 * reloads sellers from SellerDao with argument 1, hands them to the adapter, and redraws the list;
 * any other action is ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.SellerDao;

class MallSellerReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMallSellerData")) {
			activity.sellers = SellerDao.getInstance().listByMall(1);
			activity.sellerAdapter.setItems(activity.sellers);
			activity.sellerAdapter.notifyDataSetChanged();
		}
	}

	final MallSellerActivity activity;

	MallSellerReceiver(MallSellerActivity mallSellerActivity) {
		activity = mallSellerActivity;
	}
}
