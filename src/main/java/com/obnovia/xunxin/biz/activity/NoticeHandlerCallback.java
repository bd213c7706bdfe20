/*
 * Handles the server reply to the notice editor's publish. The reply is an HttpResult carried in
 * the message data, and the outcome shows as toasts, a store broadcast, and either finishing the
 * editor or showing a dialog. The handler is built with no looper argument, so it runs on the
 * looper of the thread that creates it.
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

/**
 * Replies to the notice editor's own publish: what 6 for a new notice, 7 for an edit. Either way
 * the progress view goes; on success the notice list is told to reload.
 */
class NoticeHandlerCallback extends Handler {

	final NewNoticeActivity activity;

	NoticeHandlerCallback(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResult result;
		// Any other what value is ignored and leaves the progress view as it is.
		switch (message.what) {
		case 6:
			activity.progressLayout.setVisibility(View.GONE);
			// The sender is expected to put an HttpResult under the key "result" in the message's
			// data bundle.
			result = (HttpResult) message.getData().getSerializable("result");
			if (result.isSuccess()) {
				activity.dataManager.reset();
				Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
				try {
					// On success the broadcast goes to every role of the current store id, with
					// code 107 and the text 发布新公告. An exception here is only printed, and the
					// editor still finishes.
					XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
							RoleType.all, 107, "发布新公告");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A new notice closes the editor once it is published. An edit (case 7) stays open
				// and shows a dialog instead.
				activity.finish();
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case 7:
			activity.progressLayout.setVisibility(View.GONE);
			result = (HttpResult) message.getData().getSerializable("result");
			if (result.isSuccess()) {
				activity.dataManager.reset();
				// An edit that succeeds sends no broadcast and does not finish the editor here.
				activity.showEditSuccessDialog();
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
