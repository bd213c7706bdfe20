/*
 * Button callback that opens GoodsAddActivity with the given GoodsBean serialized under
 * "goodsBean" and the int extra "now_gc_id" set to -2. It then finishes the capture activity and
 * dismisses the dialog.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.os.Bundle;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.xunxin.biz.activity.GoodsAddActivity;

class DismissAndShowGoodsAdd implements ButtonCallback {
	private final GoodsBean goodsBean;
	private final CommonDialog progressDialog;
	final CaptureActivity activity;

	DismissAndShowGoodsAdd(CaptureActivity activity,
			GoodsBean goodsBean, CommonDialog dialog) {
		this.activity = activity;
		this.goodsBean = goodsBean;
		this.progressDialog = dialog;
	}

	@Override
	public void onButtonClick() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", goodsBean);
		bundle.putInt("now_gc_id", -2);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(activity, GoodsAddActivity.class);
		activity.startActivity(intent);
		activity.finish();
		// finish() only schedules the activity's teardown, so this dismiss still runs within the
		// same click.
		progressDialog.dismiss();
	}
}
