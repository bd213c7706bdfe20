/*
 * Reacts to the prize-adding result posted with code 25. It hides the loading layout, and on
 * success broadcasts the refreshprize action and shows the activity's success dialog; otherwise it
 * toasts the server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class AddPrizeHandler extends Handler{
	final AddPrizeActivity activity;
	
	AddPrizeHandler(AddPrizeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The bundle is read before the switch for every message, though only code 25 uses it.
		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult)bundle.getSerializable("result");
		switch (msg.what) {
		case 25:
			activity.loadingLayout.setVisibility(View.GONE);
			if (result.isSuccess()) {
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
				activity.sendBroadcast(intent);
				activity.showSuccessDialog();
			}else{
				Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
}
