/*
 * Broadcast receiver for the batch activity. A refreshGoods action reloads goods through
 * BatchOperationLoadGoodsTask, a refreshClass action rebuilds the class tree through refreshTree,
 * and any other action is ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final BatchOperationGoodsActivity activity;

	RefreshReceiver(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")) {
			new BatchOperationLoadGoodsTask(this.activity).execute(new String[0]);
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass")) {
			this.activity.refreshTree();
		}
	}
}
