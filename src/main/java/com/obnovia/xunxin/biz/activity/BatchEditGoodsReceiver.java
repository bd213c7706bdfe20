/*
 * Refreshes BatchEditGoodsActivity when data changes: a refreshGoods broadcast reloads the goods
 * list with a LoadGoodsListTask, and a refreshClass broadcast rebuilds the category tree.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 商品数据发生变化，进行刷新
 * 类别数据发生变化，进行刷新
 */
class BatchEditGoodsReceiver extends BroadcastReceiver{
	final BatchEditGoodsActivity activity;
	BatchEditGoodsReceiver(BatchEditGoodsActivity context){this.activity = context;}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")){
			//异步调用
			LoadGoodsListTask task = new LoadGoodsListTask(activity);
			// Runs with an empty argument array, so the broadcast passes no filter to the task.
			task.execute(new String[0]);
		}else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshClass")){
			activity.rebuildTree();
		}
	}
}
