/*
 * Handles the result of the prize sync started by LookPrizeSubmitListener under code 25. Success
 * broadcasts a prize refresh and closes the screen; failure shows the server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class LookPrizeResultHandler extends Handler {
	final LookPrizeActivity activity;

	LookPrizeResultHandler(LookPrizeActivity lookprizeactivity) {
		activity = lookprizeactivity;
	}
	@Override
	public void handleMessage(Message message) {
		// The result is read before the switch, so it is fetched for every message but used only
		// for code 25.
		HttpResult httpresult = (HttpResult) message.getData()
				.getSerializable("result");
		switch (message.what) {
		default:
			break;

		case 25:
			activity.loadingLayout.setVisibility(View.GONE);
			if (httpresult.isSuccess()) {
				Intent intent = new Intent();
				// Receivers of this action can reload their prize lists after the change.
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
				activity.sendBroadcast(intent);
				activity.finish();
			} else {
				Toast.makeText(activity.context, httpresult.getMessage(), Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
	}
}
