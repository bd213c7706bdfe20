package com.obnovia.xunxin.biz.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

/**
 * 扫描物流号
 */
class ScanLogisticsClickListener implements View.OnClickListener {
	/**
	 * Opens the scanner for a waybill number.
	 */
	final OrderConfirmClickListener parent;

	ScanLogisticsClickListener(OrderConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(parent.owner.context, CaptureActivity.class);
		intent.putExtra("type", "waybill_num");
		// Started from owner.fragment with request code 1, so the result goes to that fragment's
		// onActivityResult. A plain Context cannot start for a result.
		parent.owner.fragment.startActivityForResult(intent, 1);
	}
}
