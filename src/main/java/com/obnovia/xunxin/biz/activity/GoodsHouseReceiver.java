package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * refreshGoodsHouse reloads goods through a new GoodsHouseLoadTask, and refreshClass rebuilds the
 * tree. Any other action is ignored.
 */
class GoodsHouseReceiver  extends BroadcastReceiver {
	
	final GoodsHouseActivity activity;
	
	GoodsHouseReceiver(GoodsHouseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsHouse")) {
			new GoodsHouseLoadTask(activity)
					.execute();
		} else if (action
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass")) {
			activity.reloadTreeView();
		}
	}
}
