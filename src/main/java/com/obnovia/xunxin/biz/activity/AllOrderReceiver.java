/*
 * Reloads the all-orders list when order broadcasts arrive, starting a new AllOrderLoadTask for
 * each matching broadcast. A download broadcast first queues message 1 to reset the page index.
 * Confirm, delivery and delete success broadcasts only start the load.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class AllOrderReceiver extends BroadcastReceiver {
	
	final AllOrderActivity activity;

	AllOrderReceiver(AllOrderActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")){
			// Queued before the task starts, so the reset runs on the main thread ahead of the
			// task's onPostExecute.
			Message message = activity.handler.obtainMessage(1);
			activity.handler.sendMessage(message);
	    	AllOrderLoadTask task = new AllOrderLoadTask(activity);
	    	task.execute(new Integer[]{0});
		}else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success") ||
				action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success") ||
				action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success")){
	    	AllOrderLoadTask task = new AllOrderLoadTask(activity);
	    	task.execute(new Integer[]{0});
		}
	}
	
}
