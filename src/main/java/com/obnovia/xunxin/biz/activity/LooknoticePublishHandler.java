package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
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
				activity.loadingLayout.setVisibility(8);
				activity.showSuccessDialog();
				try {
					XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
							RoleType.all, 107, "发布新公告");
				} catch (Exception exception2) {
					exception2.printStackTrace();
				}
				NewNoticeActivity.getInstance().finish();
			} else {
				activity.loadingLayout.setVisibility(8);
				Toast.makeText(activity, httpresult.getMessage(), 0).show();
			}
			break;

		case 7:
			httpresult = (HttpResult) message.getData().getSerializable(
					"result");
			if (httpresult.isSuccess()) {
				activity.manager.reset();
				activity.loadingLayout.setVisibility(8);
				NewNoticeActivity.getInstance().finish();
				activity.showSuccessDialog();
			} else {
				activity.loadingLayout.setVisibility(8);
				Toast.makeText(activity, httpresult.getMessage(), 0).show();
			}
			break;
		default:
			break;
		}
		
	}
}
