/*
 * Handles the two forgot-password server replies. R.id.next carries the security-check result;
 * "datas" equal to "true" opens LoginNewPassWordActivity for the account and closes this screen.
 * Any other value asks the user to re-enter the data. Code 2 carries the verify-code request
 * result; success starts the countdown, and failure restores the button label and shows the server
 * message. Both code-2 outcomes clear codeRequesting so the user can request again. Server errors
 * in either case are logged with their code.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;

class PassForgetResultHandler extends Handler {
	final LoginPassForgetActivity activity;

	PassForgetResultHandler(LoginPassForgetActivity loginpassforgetactivity) {
		activity = loginpassforgetactivity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResult httpresult;
		Intent intent;
		// Every result ends the loading dialog that the submit showed.
		DeviceInfo.hideLoading();
		switch (message.what) {
		case R.id.next:
			activity.loadingLayout.setVisibility(View.GONE);
			httpresult = (HttpResult) message.getData().getSerializable("result");
			if (httpresult.isSuccess()) {
				try {
					if (httpresult.getJsonData().getString("datas").equals("true")) {
						intent = new Intent();
						intent.setClass(activity, LoginNewPassWordActivity.class);
						// The account name travels as the "username" extra to the new-password
						// screen.
						intent.putExtra("username", activity.account);
						activity.startActivity(intent);
						activity.finish();
					} else {
						Toast.makeText(activity, "密保信息有误，请重新输入", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
					Toast.makeText(activity, "解析有误", Toast.LENGTH_SHORT).show();
				}
			} else {
				AppLogger.logErrorTagged("PassForgetActivity", (new StringBuilder("login error:"))
						.append(httpresult.getCode()).append(", desc:").append(httpresult.getMessage()).toString());
				Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			activity.loadingLayout.setVisibility(View.GONE);
			httpresult = (HttpResult) message.getData().getSerializable("result");
			if (httpresult.isSuccess()) {
				// The 1 is the code PassForgetCountdownHandler acts on.
				activity.startCountdown(1);
				activity.codeRequesting = 0;
			} else {
				activity.codeRequesting = 0;
				activity.verifyCodeView.setText("获取验证码");
				AppLogger.logErrorTagged("PassForgetActivity", (new StringBuilder("login error:"))
						.append(httpresult.getCode()).append(", desc:").append(httpresult.getMessage()).toString());
				Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;

		}
	}
}
