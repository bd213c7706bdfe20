/*
 * Handles the reply to the prize save that PrizeSaveClickListener sends through CouponSyncHelper
 * with code 25. The loading layout is hidden in both outcomes. Success broadcasts the
 * prize-refresh action and shows the activity's success dialog. Failure toasts the server message
 * and keeps the form open. Other codes are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class PrizeHandler extends Handler
{

	PrizeHandler(EditorPrizeActivity editorprizeactivity)
	{
		super();
		activity = editorprizeactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		HttpResult httpresult = (HttpResult)message.getData().getSerializable("result");
		switch(message.what)
		{
		case 25: // '\031'
			activity.loadingLayout.setVisibility(View.GONE);
			if(httpresult.isSuccess())
			{
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
				activity.sendBroadcast(intent);
				activity.showSuccessDialog();
				return;
			} else
			{
				Toast.makeText(activity.context, httpresult.message, Toast.LENGTH_LONG).show();
				return;
			}
		}
	}

	final EditorPrizeActivity activity;
}
