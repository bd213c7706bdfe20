/*
 * On click, empties the activity's searchEdit3 field. Setting the text to an empty string also
 * fires any TextWatcher attached to that field.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class BatchOperationClearSearchClickListener implements View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	BatchOperationClearSearchClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit3.setText("");

	}
}
