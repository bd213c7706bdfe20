/*
 * Dialog button that opens the goods detail screen with the given GoodsBean as the "goodsBean"
 * extra. It then dismisses the dialog and finishes the capture activity.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.activity.GoodsDetailActivity;

class GoodsDetailAction implements ButtonCallback {
	final CaptureActivity captureActivity;
	private final GoodsBean goodsBean;
	private final CommonDialog dialog;

	GoodsDetailAction(CaptureActivity captureActivity, GoodsBean goodsBean, CommonDialog dialog) {
		this.captureActivity = captureActivity;
		this.goodsBean = goodsBean;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		Intent intent = new Intent();
		intent.putExtra("goodsBean", goodsBean);
		// The intent's source context is the static CaptureActivity.currentActivity rather than
		// the stored activity, so that field must be non-null when this runs.
		intent.setClass(CaptureActivity.currentActivity, GoodsDetailActivity.class);
		captureActivity.startActivity(intent);
		dialog.dismiss();
		captureActivity.finish();
	}

}
