/*
 * Handles the coupon-gift result posted with code 1: it hides the loading layout and reads the
 * HttpResult stored under "result". On success it broadcasts the DownPresentData action, toasts,
 * finishes the activity, then sends an app-level broadcast with the store id, RoleType.all and
 * code 104. On failure it toasts the result message.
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

class AddPresentCouponsHandler extends Handler {
	final AddPresentCouponsActivity activity;

	AddPresentCouponsHandler(AddPresentCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingLayout.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			HttpResult result = (HttpResult) bundle.getSerializable("result");
			if (result.isSuccess()) {
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
				activity.sendBroadcast(intent);
				Toast.makeText(activity.context, "添加成功", Toast.LENGTH_LONG).show();
				activity.finish();
				// 发送动作广播
				try {
					// Any exception from this broadcast is printed and swallowed, so the add still
					// ends as completed after finish().
					XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId() + "",
							RoleType.all, 104, "礼品");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}				
			break;
		}

	}

}
