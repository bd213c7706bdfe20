/*
 * Main thread handler for the credit submit reply with what value 100, read as an HttpResult
 * stored under "result". On success it reads sum_score from datas, broadcasts upadte_myadd_credit
 * so the credit and coupon screens reload, dispatches that score with code 108 to the store id for
 * all roles, and then broadcasts wordspace. On failure it hides loadingView and shows the server
 * message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import org.json.JSONException;
import org.json.JSONObject;

class CreditsResultHandler extends Handler {
	final MemberCreditsDetailActivity activity;

	CreditsResultHandler(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpResult result = (HttpResult) msg.getData().getSerializable(
				"result");
		switch (msg.what) {
		case 100:
			if (result.isSuccess()) {
				JSONObject jsonObject = null;
				// credit stays 0 when datas has no sum_score or parsing fails, and that 0 is what
				// gets dispatched.
				int credit = 0;
				try {
					jsonObject = result.getJsonData().getJSONObject("datas");
					if (!jsonObject.isNull("sum_score"))
						credit = jsonObject.getInt("sum_score");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit");

				// loadingView is not hidden on this path; CreditsUpdateReceiver hides it when this
				// broadcast reaches it.
				this.activity.sendBroadcast(intent);
				try {
					String toId = String.valueOf(AccountSettings.getInstance().getStoreId());
					XunXinBizApplication.dispatchBroadcast(toId, RoleType.all,
							108, String.valueOf(credit));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent2 = new Intent();
				intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.wordspace");

				this.activity.sendBroadcast(intent2);
			} else {
				this.activity.loadingView.setVisibility(View.GONE);
				Toast.makeText(this.activity, result.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
	}
}
