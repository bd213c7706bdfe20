/*
 * Reacts to order broadcasts for OrderProcessedFragment. A finished download stops the spinner and
 * reloads only when the stored "xxorder" version differs or the DAO top value has changed since
 * the last load. In that case it first sends message 1 so the handler collapses rows and resets
 * paging. Confirm or delivery success closes the open row and reloads, a download start shows the
 * spinner, and the fragment's own action reloads unconditionally.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class ProcessedReceiver extends BroadcastReceiver {
	 final OrderProcessedFragment fragment;
	 ProcessedReceiver(OrderProcessedFragment fragment){
		 super();
		 this.fragment = fragment;
	 }
	 
	 @Override
	 public void onReceive(Context context, Intent intent) {
		String actionName = intent.getAction();
		// 缓存订单已下载完成
		if (actionName.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {
			fragment.refreshLayout.setRefreshing(false);
			fragment.waitingLayout.setVisibility(View.GONE);
			// The version comparison ignores case. Example: if the stored key "0" differs from the
			// current value, the list reloads even when the top value has not changed.
			if (!fragment.lastOrderKey.equalsIgnoreCase(VersionDao.getInstance().getVersionValue(
					"xxorder"))) {
				Message message = fragment.handler.obtainMessage(1);
				fragment.handler.sendMessage(message);
				new ProcessedLoadTask(fragment).execute(new Integer[] { 0 });
			} else {
				if (fragment.lastVersion != fragment.orderManager.getTop()) {// 表示有新消息
					Message message = fragment.handler.obtainMessage(1);
					fragment.handler.sendMessage(message);
					new ProcessedLoadTask(fragment).execute(new Integer[] { 0 });
				}
			}
		} else if (actionName
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success")
				|| actionName
						.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_delivery_success")) {
			// Unlike message 1, this hides the panel but leaves expandedPosition and pageIndex
			// unchanged.
			if (fragment.adapter.expandedPosition != -1) {
				fragment.adapter.expandedPanel.setVisibility(View.GONE);
			}
			new ProcessedLoadTask(fragment).execute(new Integer[] { 0 });
		} else if (actionName
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			fragment.refreshLayout.setRefreshing(true);// 置于转圈转状态
		} else if (actionName
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.orderProcessedfragment")) {
			new ProcessedLoadTask(fragment).execute(new Integer[] { 0 });// 初始化
		}
	 }
}
