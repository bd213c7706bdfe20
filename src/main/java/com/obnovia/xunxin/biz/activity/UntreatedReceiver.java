/*
 * Reacts to order broadcasts for OrderUntreatedFragment. A finished download stops the spinner and
 * reloads only when the stored "xxorder" version differs, ignoring case, or the DAO top value has
 * changed since the last load; message 1 is sent first to close any open row. A download start
 * shows the spinner, while confirm success and the fragment's own action both reload the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class UntreatedReceiver extends BroadcastReceiver {
	
	final OrderUntreatedFragment fragment;
	UntreatedReceiver(OrderUntreatedFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	/**
	 * 接收广播数据
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
    String actionName = intent.getAction();
		// 缓存订单已下载完成
		if (actionName.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {
			fragment.refreshLayout.setRefreshing(false);
			fragment.waitingLayout.setVisibility(View.GONE);
			// Example: if the last load recorded top 5 and the DAO now reports 6 under the same
			// version key, the else branch below reloads the list.
			if (!fragment.lastOrderKey.equalsIgnoreCase(VersionDao.getInstance().getVersionValue(
					"xxorder"))) {
				Message message = fragment.handler.obtainMessage(1);
				fragment.handler.sendMessage(message);
				new UntreatedLoadTask(fragment).execute(new Integer[] { 0 });
			} else {
				if (fragment.lastVersion != fragment.orderManager.getTop()) {// 表示有新消息
					Message message = fragment.handler.obtainMessage(1);
					fragment.handler.sendMessage(message);
					new UntreatedLoadTask(fragment).execute(new Integer[] { 0 });
				}
			}
		}
		// 缓存订单正在下载
		else if (actionName
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			fragment.refreshLayout.setRefreshing(true);// 置于转圈转状态
		}
		// 订单确认成功
		else if (actionName
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.order_comfirm_success")) {
			// Unlike the processed receiver, this branch reloads without closing an expanded row
			// first.
			new UntreatedLoadTask(fragment).execute(new Integer[] { 0 });
		} else if (actionName
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.orderUntreatedfragment")) {
			new UntreatedLoadTask(fragment).execute(new Integer[] { 0 });
		}

	}

}
