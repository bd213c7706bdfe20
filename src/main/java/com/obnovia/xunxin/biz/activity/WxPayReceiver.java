/*
 * Broadcast receiver for the ad editing screen. For a wechat_pay1 action, errCode -2 reports a
 * cancel and -1 a failure, both hiding the loading panel, while any other code records
 * lastActionTime and queries the ad payment for userId. A wxbind action shows the loading panel
 * and binds with the received code.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;

// 微信支付广播接收
class WxPayReceiver extends BroadcastReceiver {
	final AdAddAndEditActivity activity;

	WxPayReceiver(AdAddAndEditActivity adAddAndEditActivity) {
		activity = adAddAndEditActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.wechat_pay1")) {
			// A missing errCode extra defaults to -1, so it is reported as a failed payment.
			int errCode = intent.getIntExtra("errCode", -1);
			if (errCode == -2) {
				activity.showMessageDialog("您已取消支付！", false);
				activity.loadingLayout.setVisibility(View.GONE);
			} else if (errCode == -1) {
				activity.showMessageDialog("支付失败！", false);
				activity.loadingLayout.setVisibility(View.GONE);
			} else { // 支付成功
				activity.lastActionTime = System.currentTimeMillis();
				// 查询支付结果
				IncomeHttp http = new IncomeHttp(activity.context,
						activity.handler, 11);
				http.queryAdPay(activity.userId);

			}
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.wxbind")) { // 微信绑定广播
			activity.loadingLayout.setVisibility(View.VISIBLE);
			// The code extra is passed unchecked to bindWx, and the loading panel was already made
			// visible.
			String code = intent.getStringExtra("code");
			// 绑定
			IncomeHttp http = new IncomeHttp(activity.context, activity.handler,
					14);
			http.bindWx(code);
		}

	}
}
