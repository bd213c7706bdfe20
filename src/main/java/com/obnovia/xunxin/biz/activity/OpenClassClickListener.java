/*
 * Click handler that starts GoodsClassActivity from the batch activity, using an explicit intent
 * built from the activity's context.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class OpenClassClickListener implements android.view.View.OnClickListener {
	final BatchOperationGoodsActivity activity;

	OpenClassClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this.activity.context, GoodsClassActivity.class);
		this.activity.startActivity(intent);
	}
}
