/*
 * Item click handler for the move-goods list. It stores the tapped entry of typeAdapter.flatItems
 * as the activity's typeItem. It then opens a confirmation dialog titled with that entry's code,
 * with confirm and cancel handled by MoveGoodsConfirmCallback and MoveGoodsCancelCallback.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.TypeItem;

class MoveGoodsItemClickListener implements AdapterView.OnItemClickListener {
	final BatchOperationGoodsActivity activity;

	MoveGoodsItemClickListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
		// arg2 is the tapped position, used directly as an index into flatItems.
		this.activity.typeItem = (TypeItem) this.activity.typeAdapter.flatItems
				.get(arg2);
		CommonDialog deleteDialog = new CommonDialog(this.activity.context,
				"", 1);
		deleteDialog.setTitle("确定移动到:"
				+ this.activity.typeItem.code + "?");
		deleteDialog.setConfirmButton(
				new MoveGoodsConfirmCallback(this, deleteDialog), "确定");
		deleteDialog.setCancelButton(new MoveGoodsCancelCallback(this),
				"取消");
		deleteDialog.showNext();
	}
}
