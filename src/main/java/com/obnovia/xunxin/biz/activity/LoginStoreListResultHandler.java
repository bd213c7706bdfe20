/*
 * Acts on the store-login reply posted under code 100. Success opens the main activity. Failure is
 * only logged, so the user sees no message and stays on the list.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;

class LoginStoreListResultHandler extends Handler {
	final LoginStoreListActivity activity;

	LoginStoreListResultHandler(LoginStoreListActivity loginstorelistactivity) {
		activity = loginstorelistactivity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResult httpresult;
		switch (message.what) {
		case 100:
			httpresult = (HttpResult) message.getData().getSerializable("result");
			if (httpresult.isSuccess()) {
				activity.openMainActivity();
			} else {
				AppLogger.logErrorTagged("LoginStoreListActivity", (new StringBuilder("login error:")).append(
						httpresult.getCode()).append(", desc:").append(httpresult.getMessage()).toString());
			}
			break;
		default:
			break;

		}
	}
}
