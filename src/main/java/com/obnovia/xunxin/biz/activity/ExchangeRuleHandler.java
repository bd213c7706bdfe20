/*
 * Handles the result of saving the exchange rule. Code 1 matches the StoreCenterService that
 * SaveExchangeRuleClickListener creates.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class ExchangeRuleHandler extends Handler {
	
	final ExchageRuleActivity activity;
	
	ExchangeRuleHandler(final ExchageRuleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		
		switch (msg.what) {
		case 1:
			// Hidden before either outcome so the waiting overlay never stays up after a reply.
			activity.waitingLayout.setVisibility(View.GONE);
			if (result.isSuccess()) {
				Toast.makeText(activity.context, "更改成功", Toast.LENGTH_LONG).show();
				// Closes the screen only on success; on failure it stays open with the server
				// message shown.
				activity.finish();
			}else {
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
		}
		
	}
	
}
