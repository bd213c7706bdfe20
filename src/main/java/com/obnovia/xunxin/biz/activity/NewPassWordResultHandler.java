/*
 * Handles the new-password save result posted under R.id.save. Loading is hidden for any result.
 * If "datas" is "true", a success dialog appears whose confirm button closes the screen. Any other
 * "datas" value shows nothing. A server error is logged and shown as a toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;

class NewPassWordResultHandler extends Handler {
	final LoginNewPassWordActivity activity;

	NewPassWordResultHandler(LoginNewPassWordActivity loginnewpasswordactivity) {
		activity = loginnewpasswordactivity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResult httpresult;
		CommonDialog commondialog;
		switch (message.what) {
		default:
			break;
		case R.id.save:
			activity.loadingLayout.setVisibility(View.GONE);
			httpresult = (HttpResult) message.getData().getSerializable("result");
			if (httpresult.isSuccess()) {
				try {
					// Only the exact string "true" counts as success.
					if (httpresult.getJsonData().getString("datas").equals("true")) {
						commondialog = new CommonDialog(activity, "PassForgetActivity", 1);
						commondialog.setTitle("恭喜您修改密码成功!");
						commondialog.setMessage("");
						// The callback holds this handler to reach the activity and the dialog it
						// must dismiss.
						commondialog.setConfirmButton(new NewPassWordDialogCallback(this, commondialog),
								"确定");
						commondialog.showNext();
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

		}
	}
}
