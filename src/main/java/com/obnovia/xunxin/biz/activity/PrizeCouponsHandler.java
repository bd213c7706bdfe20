/*
 * Handles the replies to coupon-prize requests, reading an HttpResult from the message data under
 * "result". Code 25 is the code the delete listener requests and closes the editor on success.
 * Code 26 shows the success dialog instead. Both codes hide the waiting layout and broadcast the
 * prize-refresh action on success, and toast the server message on failure.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class PrizeCouponsHandler extends Handler
{
	PrizeCouponsHandler(EditorPrizeCouponsActivity editorprizecouponsactivity)
	{
		super();
		activity = editorprizecouponsactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		// The result is read before the switch. For codes other than 25 and 26 it goes unused and
		// nothing happens.
		HttpResult httpresult = (HttpResult)message.getData().getSerializable("result");
		switch(message.what)
		{
		case 25: // '\031'
			activity.waitingLayout.setVisibility(View.GONE);
			if(!httpresult.isSuccess())
			{
				Toast.makeText(activity.context, httpresult.getMessage(), Toast.LENGTH_LONG).show();
				return;
			} else
			{
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
				activity.sendBroadcast(intent);
				activity.finish();
				return;
			}

		case 26: // '\032'
			activity.waitingLayout.setVisibility(View.GONE);
			if(httpresult.isSuccess())
			{
				Intent intent1 = new Intent();
				intent1.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
				activity.sendBroadcast(intent1);
				activity.showSuccessDialog();
				return;
			} else
			{
				Toast.makeText(activity.context, httpresult.message, Toast.LENGTH_LONG).show();
				return;
			}
		}
	}

	final EditorPrizeCouponsActivity activity;
}
