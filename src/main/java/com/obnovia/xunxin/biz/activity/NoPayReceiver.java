/*
 * Reacts to order broadcasts on the unpaid-orders screen. A finished download stops the spinner
 * and reloads through a new NoPayLoadTask, and a started download shows the spinner. A delete
 * success hides the loading view, then refreshes the title count and the pull-to-load state from
 * the adapter's orders.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class NoPayReceiver extends BroadcastReceiver {
	final OrderNoPayActivity activity;

	NoPayReceiver(OrderNoPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {
			activity.swipeRefreshLayout.setRefreshing(false);
			new NoPayLoadTask(activity).execute(0);
		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			activity.swipeRefreshLayout.setRefreshing(true);				
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success")) {// 删除订单
			activity.loadingLayout.setVisibility(View.GONE);
			if(activity.orderAdapter.orders==null || activity.orderAdapter.orders.size()==0){
				activity.titleBar17.setAppName("未支付订单(0)", Color.rgb(255, 255, 255));
			}else{
				// The title counts what the adapter still holds after the delete, e.g. 4 remaining
				// orders give 未支付订单(4).
				activity.titleBar17.setAppName("未支付订单("+activity.orderAdapter.orders.size()+")", Color.rgb(255, 255, 255));
			}
			if(activity.orderAdapter.orders!=null){
				// Pull-to-load is turned off once the adapter already shows every order, e.g.
				// count 100 with 80 orders. With count 50 and 80 orders it is left as it was.
				if(activity.orderAdapter.count>=activity.orderAdapter.orders.size()){
					activity.orderListView.setPullLoadEnable(false);
				}
			}else{
				activity.orderListView.setPullLoadEnable(false);
			}
		}
	}
}
