package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ShowPanelClickListener2 implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	ShowPanelClickListener2(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View view) {
		// The click calls hideClassList on the activity.
		this.activity.hideClassList();
	}
}
