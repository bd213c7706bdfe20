/*
 * Handles the server's reply to creating a coupon on the main thread. Only message code 25 is
 * acted on: it hides the loading layer, then on success sends the refresh-coupons broadcast and
 * shows the success dialog, and on failure shows the server's message as a long toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class CouponResultHandler extends Handler {

	final AddCouponsActivity activity;

	CouponResultHandler(AddCouponsActivity addCouponsActivity) {
		activity = addCouponsActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		// The HttpResult is read from the "result" bundle key before the message code is checked.
		HttpResult result = (HttpResult) b
				.getSerializable("result");
		switch (msg.what) {
		case 25:
			activity.loadingLayout.setVisibility(View.GONE);
			if (result.isSuccess()) {
				Intent data = new Intent();
				// Broadcast receivers listening for this action learn that the coupon list needs
				// reloading.
				data.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshcoupons");
				activity.sendBroadcast(data);
				activity.showSuccessDialog();
			} else {
				Toast.makeText(activity.context, result.getMessage(),
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
