/*
 * Confirm-button handler for a batch-edit dialog: it closes the dialog, then sends the activity's
 * selected goods through GoodsHttpInterface.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

class BatchEditConfirmCallback implements ButtonCallback{
	final BatchEditGoodsActivity activity;
	BatchEditConfirmCallback(BatchEditGoodsActivity context, CommonDialog dialog) {this.activity = context;this.dialog = dialog;}
	private final CommonDialog dialog;
	@Override
	public void onButtonClick() {
		//隐藏对话框
		dialog.dismiss();
		// Built on each click with the activity's context and adapterCallback, so the request's
		// outcome goes to that callback.
		GoodsHttpInterface ht_s = new GoodsHttpInterface(activity.context, activity.adapterCallback,5);
		ht_s.batchEditGoods(activity.selectedGoods);
	}

}
