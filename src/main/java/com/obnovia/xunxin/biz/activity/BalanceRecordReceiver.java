/*
 * Handles the three balance broadcasts that BalanceRecordFragment registers for. An operation
 * reloads the list. A download-finished sets balanceDownloadState to 2 and reloads. A
 * download-start sets it to 1 and shows the spinner.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.xunxin.biz.XunXinBizApplication;

/**
 * 收到数据变化广播后刷新列表
 */
class BalanceRecordReceiver extends BroadcastReceiver{
	final BalanceRecordFragment fragment;
	BalanceRecordReceiver(BalanceRecordFragment context){this.fragment = context;}

	@Override
	public void onReceive(final  Context context, final  Intent intent) {
		final String action = intent.getAction();
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance")) {
			//异步调用
			final BalanceRecordLoadTask task = new BalanceRecordLoadTask(fragment);
			// Each broadcast starts a new task; no earlier task is cancelled, and each one writes
			// fragment.items when it ends.
			task.execute(0);
		}else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceData")){
			// The state is set before the task runs, so its onPostExecute treats an empty result
			// as final no data.
			XunXinBizApplication.balanceDownloadState = 2;
			final BalanceRecordLoadTask task = new BalanceRecordLoadTask(fragment);
			task.execute(0);
        }else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownBalanceDataStart")){
        	// State 1 keeps onPostExecute from showing no-data for an empty list while the
        	// download runs.
        	XunXinBizApplication.balanceDownloadState = 1;
        	fragment.refreshLayout.setRefreshing(true);
        }
	}
}
