/*
 * Handles CouponSyncHelper replies for EditPresentActivity: code 23 comes from the save path and
 * 24 from the delete path. Success shows a toast, closes the editor and notifies the store through
 * XunXinBizApplication.dispatchBroadcast. Failure shows a toast and keeps the editor open.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class PresentResultHandler extends Handler {
	
	final EditPresentActivity activity;

	PresentResultHandler(EditPresentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// The DownPresentData broadcast goes out for every message, before the code is checked and
		// whether or not the sync succeeded.
		Intent show_intent = new Intent();
		// 设置Action属性
		show_intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData");
		activity.sendBroadcast(show_intent);
		
		HttpResult result = (HttpResult) msg.getData().getSerializable("result");
		switch (msg.what) {
		case 23:
			// Only the save case hides the loading view; the delete path never shows it.
			activity.loadingView.setVisibility(View.GONE);
			if (result.isSuccess()) {
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_LONG).show();
				activity.finish();
				// A failure in dispatchBroadcast is only printed; finish has already been called,
				// so the editor still closes.
				try {
					XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId()+"", RoleType.all, 104, "礼品");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.context, "修改失败,请重新修改", Toast.LENGTH_LONG).show();
			}
			break;
		case 24:
			if (result.isSuccess()) {
				Toast.makeText(activity.context, "删除成功", Toast.LENGTH_LONG).show();
				activity.finish();
				try {
					XunXinBizApplication.dispatchBroadcast(AccountSettings.getInstance().getStoreId()+"", RoleType.all, 104, "礼品");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.context, "删除失败", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
}
