/*
 * Handles the publish result of a notice: code 6 for an added notice and code 7 for an updated
 * one. These match the codes LooknoticeUrlCallback passes to syncNoticeAdd and syncNoticeUpdate.
 * Both successes reset the manager, hide loading, show the success dialog and finish the
 * NewNoticeActivity instance. Only a new notice is also announced to the store.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class LooknoticePublishHandler extends Handler {
	final LooknoticeActivity activity;

	LooknoticePublishHandler(LooknoticeActivity looknoticeactivity) {
		activity = looknoticeactivity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResult httpresult;
		switch (message.what) {
		case 6:
			httpresult = (HttpResult) message.getData().getSerializable("result");
			if (httpresult.isSuccess()) {
				activity.manager.reset();
				activity.loadingLayout.setVisibility(View.GONE);
				activity.showSuccessDialog();
				try {
					// The announcement goes to every role of the current store with type 107. Any
					// failure is only printed, so the notice still counts as published.
					XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
							RoleType.all, 107, "发布新公告");
				} catch (Exception exception2) {
					exception2.printStackTrace();
				}
				NewNoticeActivity.getInstance().finish();
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;

		case 7:
			httpresult = (HttpResult) message.getData().getSerializable(
					"result");
			if (httpresult.isSuccess()) {
				activity.manager.reset();
				activity.loadingLayout.setVisibility(View.GONE);
				// On update, NewNoticeActivity is finished before the success dialog is shown, the
				// reverse of the add case.
				NewNoticeActivity.getInstance().finish();
				activity.showSuccessDialog();
			} else {
				activity.loadingLayout.setVisibility(View.GONE);
				Toast.makeText(activity, httpresult.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
}
