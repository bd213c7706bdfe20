/*
 * Click handler whose only job is to switch the batch activity into search mode through
 * showSearchMode.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class RefreshGoodsClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	RefreshGoodsClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showSearchMode();
	}
}
