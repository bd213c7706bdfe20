/*
 * Handles the reply to the security-answer check on the handler's thread. A message whose what
 * equals R.id.next carries a serialized HttpResult under "result". If the call succeeded and its
 * datas field is the text "true", it opens NewPassWordActivity for the same account and finishes
 * the current screen. Otherwise it shows a toast or logs the error code.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.util.AppLogger;
import com.obnovia.xunxin.biz.ysx.R;

import org.json.JSONException;
import org.json.JSONObject;

class PassForgetHandler extends Handler {
	final PassForgetActivity activity;

	PassForgetHandler(PassForgetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.next:
			// The loading overlay is hidden before the result is checked, so it disappears on
			// every outcome.
			activity.loadingLayout.setVisibility(View.GONE);
			HttpResult rResult = (HttpResult) msg.getData()
					.getSerializable("result");
			if (rResult.isSuccess()) {
				try {
					JSONObject jsonData = rResult.getJsonData();
					String datas = jsonData.getString("datas");
					// Any datas value other than the exact text "true" counts as a wrong answer.
					if (datas.equals("true")) {
						Intent intent = new Intent();
						intent.setClass(activity, NewPassWordActivity.class);
						intent.putExtra("username", activity.account);
						activity.startActivity(intent);
						activity.finish();
					} else {
						Toast.makeText(activity, "密保信息有误，请重新输入",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply without a string datas field ends up here; only the trace is printed
					// and the screen stays as it is.
					e.printStackTrace();
				}
			} else {
				AppLogger.logErrorTagged("PassForgetActivity",
						"login error:" + rResult.getCode() + ", desc:"
								+ rResult.getMessage());
			}
			break;
		default:
			break;
		}
	}

}
