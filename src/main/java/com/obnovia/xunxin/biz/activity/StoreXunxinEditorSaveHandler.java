/*
 * Handles the reply to saving the store info. On success it notifies others of the change, stores
 * storeBean in StorePrefs, hides the loading view and shows the success dialog. On failure it
 * hides the loading view and shows the server message.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class StoreXunxinEditorSaveHandler extends Handler {

	final StoreXunxinEditorInfoActivity activity;

	StoreXunxinEditorSaveHandler(StoreXunxinEditorInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		HttpResult httpResult = (HttpResult) data.getSerializable("result");
		// msg.what is not checked, so any message carrying a result is treated as a save reply.
		if (httpResult.isSuccess()) {

			try {
				// Notify failures are printed and swallowed, so the refresh broadcast, the cache
				// write and the dialog still happen.
				XunXinBizApplication.dispatchBroadcast(AccountSettings
						.getInstance().getStoreId() + "",RoleType.all,202,
						"商铺信息");
				XunXinBizApplication
						.broadcastToStaff(14);
			} catch (Exception e) {
				e.printStackTrace();
			}

			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
			activity.sendBroadcast(intent);

			// The cache is written only on success, so it holds only values the server accepted.
			StorePrefs.getInstance().saveStoreInfo(activity.storeBean);

			activity.waitingLayout.setVisibility(View.GONE);

			activity.showSuccessDialog();
		} else {
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
