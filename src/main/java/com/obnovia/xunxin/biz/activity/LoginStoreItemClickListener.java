/*
 * Saves the tapped store as the user's store and asks the server to log into it. The reply reaches
 * activity.handler under code 100.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.StoreList;
import com.obnovia.lib.xxbiz.sync.LoginRequest;

class LoginStoreItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final LoginStoreListActivity activity;

	LoginStoreItemClickListener(LoginStoreListActivity loginstorelistactivity) {
		activity = loginstorelistactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The store id is read from the item's count field, and the same value is sent as the
		// request's store parameter.
		activity.userInfo.setStoreId(((StoreList) activity.storeList.get(i)).count);
		activity.userInfo.save();
		(new LoginRequest(activity, activity.handler, 100)).requestStore(
				(new StringBuilder(String.valueOf(((StoreList) activity.storeList.get(i)).count))).toString(),
				(new StringBuilder(String.valueOf(activity.userInfo.getUserId()))).toString());
	}
}
