/*
 * Handles the plain gift result posted with code 1 in the same way as the coupon-gift handler. It
 * hides the loading layout and, on success, broadcasts DownPresentData, toasts, finishes and sends
 * the app-level broadcast with the store id, RoleType.all and code 104. Otherwise it toasts the
 * server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class AddPresentHandler extends Handler {
	final AddPresentActivity activity;

	AddPresentHandler(AddPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			HttpResult result = (HttpResult)bundle.getSerializable("result");
			if (result.isSuccess()) {
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
				activity.sendBroadcast(intent);
				Toast.makeText(activity.context, "添加成功", Toast.LENGTH_LONG).show();
				// finish() only requests the close, so the lines after it still run within this
				// call.
				activity.finish();
				// 发送动作广播
				XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId() + "", RoleType.all, 104, "礼品");
			}else{
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}				
			break;
		}

	}

}
