/*
 * Handles the three member broadcasts that MemberBalanceFragment registers for. A credit update
 * reloads the list. A download-finished sets memberDownloadState to 2 and reloads. A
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
class MemberBalanceReceiver extends BroadcastReceiver{
	final MemberBalanceFragment fragment;
	MemberBalanceReceiver(MemberBalanceFragment context){this.fragment = context;}

	@Override
	public void onReceive(final  Context context, final  Intent intent) {
		final String action = intent.getAction();
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")) {
			//异步调用
			final MemberBalanceLoadTask task = new MemberBalanceLoadTask(fragment);
			// Each broadcast starts a new task; no earlier task is cancelled, and each one writes
			// fragment.items when it ends.
			task.execute(0);
		}else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData")){
			// The state is set before the task runs, so its onPostExecute treats an empty result
			// as final no data.
			XunXinBizApplication.memberDownloadState = 2;
			final MemberBalanceLoadTask task = new MemberBalanceLoadTask(fragment);
			task.execute(0);
        }else if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart")){
        	// State 1 keeps onPostExecute from showing no-data for an empty list while the
        	// download runs.
        	XunXinBizApplication.memberDownloadState = 1;
        	fragment.refreshLayout.setRefreshing(true);
        }
	}
}
