/*
 * Click listener for QRcodeLibraryActivity that starts CaptureActivity with the "type" extra set
 * to "receive_qrcode". It uses startActivity, so no result comes back to this screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class QRcodeLibraryScanClickListener implements View.OnClickListener {
	private final QRcodeLibraryActivity activity;
	QRcodeLibraryScanClickListener(QRcodeLibraryActivity act) { this.activity = act; }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, CaptureActivity.class);
		intent.putExtra("type", "receive_qrcode");
		activity.startActivity(intent);
	}

}
