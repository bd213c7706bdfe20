/*
 * Turns HTTP results into updates on a MemberBalanceDetailActivity, on the Looper of the thread
 * that constructs the handler. A message with what 100 carries an HttpResult serialized under the
 * key "result". On success, the balance is stored on the activity, the money value goes to
 * sendBalanceMessage, and a balance-operation broadcast is sent. On failure, the empty layout is
 * hidden and the server message is shown as a long toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult) bundle.getSerializable("result");
		switch (msg.what) {
		case 100:
			if (result.isSuccess()) {
				try {
					JSONObject datasObj = result.getJsonData().getJSONObject("datas");
					// Both keys are optional: a missing or null balance leaves the activity's
					// value unchanged, and a missing or null money skips sendBalanceMessage.
					if (!datasObj.isNull("balance")) {
						double balance = datasObj.getDouble("balance");
						activity.balance = balance;
					}
					if (!datasObj.isNull("money")) {
						double money = datasObj.getDouble("money");
						activity.sendBalanceMessage(money);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The broadcast goes out after every successful result, even when reading the
				// datas object threw and was only printed.
				Intent intent = new Intent();  
		        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.operation_balance");  
		        activity.sendBroadcast(intent);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	final MemberBalanceDetailActivity activity;

	BalanceHandler(MemberBalanceDetailActivity memberbalancedetailactivity) {
		activity = memberbalancedetailactivity;
	}
}
