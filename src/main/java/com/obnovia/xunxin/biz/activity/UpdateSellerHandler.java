/*
 * Handles add, update and delete replies for a seller, tagged 25, 26 and 27. Before the switch,
 * every message broadcasts DownSellerData and hides the waiting layout, whatever the code or
 * outcome. On success the handler toasts, finishes the editor and calls broadcastSellerUpdate. On
 * failure it toasts the server message and leaves the editor open.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.account.AccountSettings;

class UpdateSellerHandler extends Handler {
	final UpdateSellerActivity activity;

	UpdateSellerHandler(UpdateSellerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.DownSellerData");
		activity.sendBroadcast(intent);

		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult)bundle.getSerializable("result");
		// Hidden before the result is checked, so the spinner also clears on failure.
		activity.waitingLayout.setVisibility(View.GONE);

		switch (msg.what) {
		case 27:
			if(result.isSuccess()){
				// finish() only marks the activity to close, so the toast and broadcastSellerUpdate
				// still run.
				activity.finish();
				Toast.makeText(activity.context, "删除成功", Toast.LENGTH_LONG).show();
				activity.broadcastSellerUpdate();
			}else{
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;

		case 26:
			if(result.isSuccess()){
				// Only when the edited seller is the logged-in user does the local account take
				// the new avatar, nickname, role and true name. In that case the account is saved
				// and a store refresh is broadcast.
				if(activity.seller.memberName.equals(AccountSettings.getInstance().getUsername())){
					AccountSettings.getInstance().setHandIcon(activity.seller.avatar);
					AccountSettings.getInstance().setNickname(activity.seller.nickname);
					AccountSettings.getInstance().setSellerRole(activity.seller.sellerRole);
					AccountSettings.getInstance().setTrueName(activity.seller.trueName);
					AccountSettings.getInstance().setTrueName(activity.seller.trueName);
					AccountSettings.getInstance().save();

					Intent intent1 = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
					activity.sendBroadcast(intent1);
				}
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_LONG).show();
				activity.finish();
				activity.broadcastSellerUpdate();
			}else{
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
		case 25:
			if(result.isSuccess()){
				Toast.makeText(activity.context, "添加成功", Toast.LENGTH_LONG).show();
				activity.finish();
				activity.broadcastSellerUpdate();
			}else{
				Toast.makeText(activity.context, result.message, Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
}
