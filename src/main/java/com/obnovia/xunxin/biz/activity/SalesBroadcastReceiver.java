/*
 * Reacts to sales and goods broadcasts by updating shared flags and starting SalesLoadTask.
 * DownSalesData and refreshGoods each set their own flag and reload only when the other has
 * already arrived, so the reload comes with whichever is second; both set goodsRefreshNeeded to 1
 * first, which makes an empty result show the no-content view.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.xunxin.biz.XunXinBizApplication;

class SalesBroadcastReceiver extends BroadcastReceiver {

	final GoodsSalesFragment fragment;
	
	SalesBroadcastReceiver(final GoodsSalesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData")) {
			XunXinBizApplication.salesDataReady = 1;
			if (GoodsFragment.refreshPending) {
				XunXinBizApplication.goodsRefreshNeeded = 1;
				new SalesLoadTask(fragment).execute(new Integer[]{0});
			}
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success")) {
			// After an editor success the list reloads at once, leaving the flags unchanged.
			new SalesLoadTask(fragment).execute(new Integer[]{0});
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")) {
			GoodsFragment.refreshPending = true;
			if (XunXinBizApplication.salesDataReady == 1) {
				XunXinBizApplication.goodsRefreshNeeded = 1;
				new SalesLoadTask(fragment).execute(new Integer[]{0});
			}
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesDatastart")) {
			XunXinBizApplication.salesDownloadStarted = 1;
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsfailtwo")) {
			// Unlike refreshGoods, this action reloads without waiting for salesDataReady.
			GoodsFragment.refreshPending = true;
			XunXinBizApplication.goodsRefreshNeeded = 1;
			new SalesLoadTask(fragment).execute(new Integer[]{0});
		}
	}
}
