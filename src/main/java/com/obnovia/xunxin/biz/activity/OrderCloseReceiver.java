/*
 * Broadcast receiver for the closed-orders screen that reacts to three actions. DownOrderDatastart
 * shows the swipe-refresh spinner, and DownOrderData stops it and starts a CloseOrderLoadTask.
 * order_delete_success hides loading, sets the title count from the adapter's orders, and turns
 * off load-more when the list is null or already fully shown.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

class OrderCloseReceiver extends BroadcastReceiver {

	final OrderCloseActivity activity;

	OrderCloseReceiver(OrderCloseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		String action = arg1.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {
			activity.swipeRefreshLayout.setRefreshing(false);
			new CloseOrderLoadTask(activity).execute(0);
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			activity.swipeRefreshLayout.setRefreshing(true);
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success")) {
			activity.loadingLayout.setVisibility(View.GONE);
			// The title count is the current orders size; a null list shows 0.
			if (activity.orderAdapter.orders == null || activity.orderAdapter.orders.size() == 0) {
				activity.titleBar16.setAppName("已关闭订单(0)", Color.rgb(255, 255, 255));
			} else {
				activity.titleBar16.setAppName("已关闭订单(" + activity.orderAdapter.orders.size() + ")", Color.rgb(255, 255, 255));
			}
			if (activity.orderAdapter.orders != null) {
				// Load-more is only ever switched off here: with count 25 of 25 orders it goes
				// off, while count 10 of 25 leaves it as it was.
				if (activity.orderAdapter.count >= activity.orderAdapter.orders.size()) {
					activity.orderListView.setPullLoadEnable(false);
				}
			} else {
				activity.orderListView.setPullLoadEnable(false);
			}
		}
	}
}
