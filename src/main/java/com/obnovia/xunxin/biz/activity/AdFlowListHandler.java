/*
 * Handles the withdrawal reply for the ad flow list screen, holding the activity weakly so that
 * late messages are dropped. On success it posts sync command 16 through the application. On
 * failure it shows the server message, or a longer hint when the message says no WeChat account is
 * bound.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.xunxin.biz.XunXinBizApplication;

import java.lang.ref.WeakReference;

class AdFlowListHandler extends Handler {
	
	WeakReference activityRef;

	AdFlowListHandler(AdFlowListActivity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		AdFlowListActivity owner = (AdFlowListActivity) activityRef
				.get();
		if (owner == null) {
			return;
		}
		// The content layout is hidden for every message, before the code is checked;
		// WithdrawClickListener makes it visible when it sends the request.
		owner.contentLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			HttpResult result = (HttpResult) msg.getData()
					.getSerializable("result");
			if (result.isSuccess()) {
				Toast.makeText(owner.context,
						"提现成功，正在更新数据！", Toast.LENGTH_SHORT)
						.show();
				XunXinBizApplication
						.postSyncCommand(16);
			} else {
				// This is a case-insensitive match against the exact server text; any other
				// failure message is shown unchanged.
				if (result.message.equalsIgnoreCase("您暂未绑定微信账号")) {
					Toast.makeText(owner.context,
							"您还没有绑定微信，无法提现，请移步“工作台”－>“收入提现”绑定微信",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(owner.context, result.message,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
	}
}
