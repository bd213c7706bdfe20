/*
 * Wires a view of BatchOperationGoodsActivity to hideClassList. The clicked view is never read, so
 * one instance can serve several views.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class HideClassListClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	HideClassListClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View arg0) {
		// The click calls hideClassList on the activity.
		this.activity.hideClassList();
	}
}
