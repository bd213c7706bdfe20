/*
 * Routes order broadcasts into OrderOneFragment. A download end, a delivery success or the history
 * action can start a new OrderOneLoadTask, while a download start only shows the spinner.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class OrderOneReceiver extends BroadcastReceiver {
	final OrderOneFragment fragment;
	
	OrderOneReceiver(OrderOneFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {// 订单更新结束
			fragment.refreshLayout.setRefreshing(false);
			fragment.waitingLayout.setVisibility(View.GONE);
			// Reloads only when the stored "xxorder" version no longer matches lastOrderVersion.
			// Message 1 is queued before the task's result, so paging resets to 1 and the open row
			// collapses before the new list is shown.
			if (!fragment.lastOrderVersion.equalsIgnoreCase(VersionDao.getInstance().getVersionValue("xxorder"))) {
				Message msg2 = fragment.handler.obtainMessage(1);
				fragment.handler.sendMessage(msg2);
				new OrderOneLoadTask(fragment).execute(0);
			}
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success")) {
			// A delivery success always reloads, without the version check; an open row is hidden
			// first.
			if (fragment.adapter.expandedPosition != -1) {
				fragment.adapter.expandedPanel.setVisibility(View.GONE);
			}
			new OrderOneLoadTask(fragment).execute(0);
		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			fragment.refreshLayout.setRefreshing(true);				
		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.Orderhistoryfragment")) {
			new OrderOneLoadTask(fragment).execute(0);
		}
	}

}
