/*
 * Main-thread handler for the sign screen's replies. Code 1 follows a delete: it hides the waiting
 * view and, on success, toasts and reloads the records; code 2 only refreshes the page count.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

/**
 * 会员签到删除后的回调Handler
 */
class SignDeleteHandler extends Handler {
	
	final MemberSignActivity owner;

	SignDeleteHandler(MemberSignActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle data = msg.getData();
		HttpResult result = (HttpResult) data.getSerializable("result");

		switch (msg.what) {
		case 1:// 删除签到记录
			owner.waitingView.setVisibility(View.GONE);
			// A failed delete shows no message; only the waiting view is hidden.
			if (result.isSuccess()) {
				Toast.makeText(owner.context, "删除成功", Toast.LENGTH_LONG).show();

				// 加载签到记录
				owner.loadSignData();
			}
			break;
		case 2:
			owner.refreshPageCount();
			break;
		}
	} // end handleMessage
}
