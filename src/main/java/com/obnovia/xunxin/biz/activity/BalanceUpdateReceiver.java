/*
 * Broadcast receiver that acts only on the operation_balance action. It posts sync command 6,
 * shows the balance value the activity already holds with a yuan sign and moneyFormat, starts a
 * new BalanceDetailLoadTask to reload the records, and hides emptyLayout.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.XunXinBizApplication;

class BalanceUpdateReceiver extends BroadcastReceiver {
	final MemberBalanceDetailActivity activity;

	BalanceUpdateReceiver(MemberBalanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent
				.getAction()
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance")) {
			XunXinBizApplication.postSyncCommand(6);
			this.activity.balanceText.setText("￥"
					+ this.activity.moneyFormat
							.format(this.activity.balance));
			BalanceDetailLoadTask task = new BalanceDetailLoadTask(this.activity);
			task.execute(0);
			this.activity.emptyLayout.setVisibility(View.GONE);
		}
	}
}
