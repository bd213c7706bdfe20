/*
 * Confirm-button handler for a batch goods dialog. It closes the dialog, turns the goodsId of each
 * item in the activity's selectedGoods into a string, and passes the list to
 * GoodsHttpInterface.downGoodsList, created with the activity's goodsListener.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;

import java.util.ArrayList;
import java.util.List;

class BatchSubmitCallback implements ButtonCallback {
	final BatchOperationGoodsActivity activity;
	private final CommonDialog dialog;

	BatchSubmitCallback(BatchOperationGoodsActivity batchOperationGoodsActivity, CommonDialog dialog) {
		activity = batchOperationGoodsActivity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		// An empty selection still sends a request, with an empty id list.
		List<String> goodsIds = new ArrayList<String>();
		for (int i = 0; i < this.activity.selectedGoods.size(); i++) {
			GoodsBean bean = this.activity.selectedGoods.get(i);
			goodsIds.add(String.valueOf(bean.goodsId));
		}
		new GoodsHttpInterface(this.activity.context, this.activity.goodsListener, 5)
				.downGoodsList(goodsIds);
	}
}
