/*
 * Completes a store-info save on the activity's handler, whatever msg.what is. On success it
 * notifies IM users and staff of the change; any exception there is caught and printed so the
 * remaining steps still run. It then broadcasts storerefresh, saves storeData to StorePrefs, hides
 * waitingLayout and shows the success dialog. On failure it hides waitingLayout and shows the
 * server message in a toast.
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

class StoreInformationEditorHandler extends Handler {

	final StoreInformationEditorActivity activity;
	
	StoreInformationEditorHandler(StoreInformationEditorActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
        
		Bundle bundle = msg.getData();
		HttpResult result = (HttpResult)bundle.getSerializable("result");
		
		if (result.isSuccess()) {
			
			try {
				// 通知店铺信息更新
				XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()), RoleType.all, 202, "商铺信息");
				XunXinBizApplication.broadcastToStaff(14);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 	发送广播刷新商铺信息
			Intent it = new Intent();
			it.setAction("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh");
			activity.sendBroadcast(it);
			// storeData already holds the edited values written by the save listener, so the saved
			// local copy matches what was sent.
			StorePrefs.getInstance().saveStoreInfo(activity.storeData);
			
			activity.waitingLayout.setVisibility(View.GONE);
			activity.showSuccessDialog();
			
		} else {
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}	
	
}
