/*
 * Opens the store QR code screen from MainActivity when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StoreQrClickListener implements View.OnClickListener {

	final MainActivity mActivity;

	StoreQrClickListener(MainActivity activity) {
		mActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 点击事件
		Intent intent = new Intent();
		intent.setClass(mActivity, StoreMyQRCodeActivity.class);
		mActivity.startActivity(intent);
	}

}
