/*
 * Handler for HTTP results delivered in the message bundle under "result": codes 25 and 26 reload
 * the seller list and broadcast to RoleType.all for the current store on success, or toast the
 * server message on failure. Code 26 failures also reset the adapter's pending state.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;
import com.obnovia.srv.im.RoleType;
import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.XunXinBizApplication;

class SellerMemberHandler extends Handler {
	final SellerMemberActivity activity;

	SellerMemberHandler(SellerMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		// Messages with what 25 or 26 must carry this result; other codes never read it.
		HttpResult response = (HttpResult) msg.getData().getSerializable("result");
		switch (msg.what) {
		case 25:
			if (response.isSuccess()) {
				Toast.makeText(activity.context, "修改成功", Toast.LENGTH_LONG).show();
				activity.loadSellers();
				// A broadcast failure is caught and printed after the toast and reload have
				// already run.
				try {
					XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
							RoleType.all, 101, "seller咨询");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				Toast.makeText(activity.context, response.message, Toast.LENGTH_LONG).show();
			break;
		case 26:
			if (response.isSuccess()) {
				activity.loadSellers();
				// The store id from AccountSettings is sent as a string; unlike case 25 there is
				// no success toast.
				XunXinBizApplication.dispatchBroadcast(String.valueOf(AccountSettings.getInstance().getStoreId()),
						RoleType.all, 102, "seller服务");
			} else {
				Toast.makeText(activity.context, response.message, Toast.LENGTH_LONG).show();
				// On failure the adapter's pending toggle is cleared; case 25 does not clear it.
				activity.adapter.resetPending();
			}
		default:
			break;
		}
	}
}
