/*
 * Refreshes the balance screen's title when the balance-operation broadcast arrives: it reads the
 * total from MemberDao and shows it with two decimals in white.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.obnovia.lib.xxbiz.dao.MemberDao;

import java.text.DecimalFormat;

class BalanceReceiver extends BroadcastReceiver {
	
	final BalanceManageActivity activity;

	BalanceReceiver(BalanceManageActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 接收处理广播
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance")) {
			// The "0.00" pattern always prints two decimals: 12.5 becomes "12.50", 0 becomes
			// "0.00", and 3.456 rounds to "3.46".
			DecimalFormat df = new DecimalFormat("0.00");
			double total = MemberDao.getInstance().getTotalAmount();
			activity.titleBar2.setAppName("余额管理 ￥" + df.format(total), 
					Color.rgb(0xff, 0xff, 0xff));
		}
	}
	
}
