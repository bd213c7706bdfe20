/*
 * Opens the barcode capture screen to scan a gift, marked with the "send_gift" type extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class ScanGiftClickListener implements View.OnClickListener {
	
	final ExchangeDetailActivity activity;
	
	ScanGiftClickListener(final ExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(activity.context, CaptureActivity.class);
		intent.putExtra("type", "send_gift");
		// Request code 0 comes back in the activity's onActivityResult with the scan result.
		activity.startActivityForResult(intent, 0);
	}

}
