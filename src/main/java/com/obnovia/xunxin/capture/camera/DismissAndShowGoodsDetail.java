/*
 * Button callback that shows the activity's loading view and makes the given GoodsBean the
 * activity's current goods with state 1. It then sends the bean through
 * GoodsHttpInterface.changeGoodsState, with the activity's scanHandler passed in, and dismisses
 * the dialog.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class DismissAndShowGoodsDetail implements ButtonCallback {
	private final GoodsBean goodsBean;
	private final CommonDialog progressDialog;
	final CaptureActivity activity;

	DismissAndShowGoodsDetail(CaptureActivity activity,
			GoodsBean goodsBean, CommonDialog dialog) {
		this.activity = activity;
		this.goodsBean = goodsBean;
		this.progressDialog = dialog;
	}

	@Override
	public void onButtonClick() {
		activity.loadingView.setVisibility(View.VISIBLE);
		// The bean is shared, not copied, so setting state on activity.goods also changes the
		// goodsBean this callback holds.
		activity.goods = goodsBean;
		activity.goods.state = 1;
		new GoodsHttpInterface(activity, activity.scanHandler, 1).changeGoodsState(activity.goods);
		progressDialog.dismiss();
	}
}
