/*
 * Dialog button callback that only hides the batch-edit activity's loading layout.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;

class HideListCallback implements ButtonCallback{
	final BatchEditGoodsActivity activity;
	HideListCallback(BatchEditGoodsActivity context){this.activity = context;}
	@Override
	public void onButtonClick() {
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
