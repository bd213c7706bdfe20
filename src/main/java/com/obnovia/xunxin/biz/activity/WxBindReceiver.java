/*
 * Receives the bind broadcast on the income screen. For the bind action it shows the loading
 * layout and passes the returned code to IncomeHttp.bindWx, whose reply goes to the owner's
 * handler as message code 2.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxbiz.sync.IncomeHttp;

/**
 * 接收微信服务请求回调
 */
class WxBindReceiver extends BroadcastReceiver {
	
	final MyIncomeActivity owner;

	WxBindReceiver(MyIncomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.wxbind")) {
			owner.loadingLayout.setVisibility(View.VISIBLE);
			
			// 获取返回的授权码
			String wxCode = intent.getStringExtra("code");
			// 通过网络绑定微信号
			new IncomeHttp(owner.context, owner.handler, 2).bindWx(wxCode);
		}
	}
}
