/*
 * Button callback that hides the activity's loadingLayout; GONE also frees the space it took in
 * the layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;

/**
 * 隐藏加载提示
 *
 */
class HidePanelCallback implements ButtonCallback {
	final BatchOperationGoodsActivity activity;

	HidePanelCallback(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onButtonClick() {
		this.activity.loadingLayout.setVisibility(View.GONE);
	}
}
