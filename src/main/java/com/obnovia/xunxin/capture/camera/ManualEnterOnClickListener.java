/*
 * Opens the manual entry screen for a result with request code 0. It passes type "gift" when the
 * scan type equals "send_gift" ignoring case, and "goods" otherwise. scanType must be non-null.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.view.View;

class ManualEnterOnClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	ManualEnterOnClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, ManuallyEnterActivity.class);
		// 判断是否是发礼品页面跳过来的扫描二维码
		if (activity.scanType.equalsIgnoreCase("send_gift")) {
			intent.putExtra("type", "gift");
		} else {
			intent.putExtra("type", "goods");
		}
		activity.startActivityForResult(intent, 0);
	}

}
