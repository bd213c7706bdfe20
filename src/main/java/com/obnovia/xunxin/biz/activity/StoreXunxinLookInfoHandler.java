/*
 * Reports a failed server reply on the store info view with a fixed toast. A successful reply does
 * nothing here, whatever the message's what value.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class StoreXunxinLookInfoHandler extends Handler {
	
	final StoreXunxinLookInfoActivity activity;
	
	StoreXunxinLookInfoHandler(StoreXunxinLookInfoActivity activity) {
		super();
		this.activity = activity;
	}

	// 接收并处理消息
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// The reply is read from the bundle under key result.
		HttpResult httpResult = (HttpResult) data.getSerializable("result");

		if (!httpResult.isSuccess()) {
			Toast.makeText(activity, "编辑资料失败", Toast.LENGTH_SHORT).show();
		}
	}
}
