/*
 * Turns data-download broadcasts into static flags on XunXinBizApplication. Each start action sets
 * its module's state to 1 and each finish action sets 2. Sales uses separate 0/1 flags plus
 * goodsRefreshNeeded, and order completion also counts orders and rebroadcasts. Only actions in
 * the filter registered by initServices reach it.
 */
package com.obnovia.xunxin.biz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.OrderDao;
import com.obnovia.xunxin.biz.activity.MainActivity;

/**
 * 下载网络数据Broadcast Receiver
 */
class DataSyncReceiver extends BroadcastReceiver {
	final XunXinBizApplication application;
	
	DataSyncReceiver(XunXinBizApplication app) {
		application = app;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeDataStart")) {
			XunXinBizApplication.noticeDownloadState = 1;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeData")) {
			XunXinBizApplication.noticeDownloadState = 2;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsDataStart")) {
			XunXinBizApplication.creditsDownloadState = 1;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsData")) {
			XunXinBizApplication.creditsDownloadState = 2;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart")) {
			XunXinBizApplication.memberDownloadState = 1;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData")) {
			XunXinBizApplication.memberDownloadState = 2;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceDataStart")) {
			XunXinBizApplication.balanceDownloadState = 1;
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceData")) {
			XunXinBizApplication.balanceDownloadState = 2;
		}
		// Separate chain from the one above; no string appears in both, so one intent matches at
		// most one branch overall.
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesDatastart")) {
			XunXinBizApplication.salesDownloadStarted = 1;
		}else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData")) { 
			XunXinBizApplication.salesDataReady = 1;
			// Finished sales data requests a goods refresh only when MainActivity.sessionCount is
			// 1.
			if(MainActivity.sessionCount == 1){
				XunXinBizApplication.goodsRefreshNeeded = 1;
			}
		}else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoodsfailtwo")) {
			XunXinBizApplication.goodsRefreshNeeded = 1;
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshGoods")) {
			// refreshGoods is honoured only after DownSalesData has set salesDataReady.
			if(XunXinBizApplication.salesDataReady == 1){
				XunXinBizApplication.goodsRefreshNeeded = 1;
			}
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData")) {
			XunXinBizApplication.orderDownloadState = 2;
			// Counts orders in states 0, 1 and 2 into the three counters before the follow-up
			// broadcasts, so their receivers read fresh values.
			XunXinBizApplication.pendingOrderCountA = OrderDao.getInstance().countByState(0);
			XunXinBizApplication.pendingOrderCountB = OrderDao.getInstance().countByState(1);
			XunXinBizApplication.pendingOrderCountC = OrderDao.getInstance().countByState(2);

			Intent orderIntent = new Intent();
			orderIntent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.reminder.order");
			application.sendBroadcast(orderIntent);
			Intent orderDel = new Intent();
			orderDel.setAction("com.obnovia.xunxin.biz.ysx.intent.action.order_delete_success");
			application.sendBroadcast(orderDel);
		} else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart")) {
			XunXinBizApplication.orderDownloadState = 1;
		}
	}
}
