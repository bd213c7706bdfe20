/*
 * Shows a two-button dialog for a goods item that is off the shelf: confirm opens it for editing
 * through EditGoodsConfirmCallback, cancel runs EmptyDialogCallback.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class OffShelfClickListener implements View.OnClickListener {

	final GoodsScanDetailActivity activity;
	
	OffShelfClickListener(final GoodsScanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final CommonDialog dialog = new CommonDialog(activity, "GoodsScanDetailActivity", 1);
		dialog.setTitle("该商品当前状态是已下架\n是否去编辑然后上架？");
		dialog.setMessage("");
		// The clicked view is handed on so its tag can be read as the GoodsBean to edit.
		dialog.setConfirmButton(new EditGoodsConfirmCallback(this, view, dialog), "确定");
		dialog.setCancelButton(new EmptyDialogCallback(this), "取消");
		dialog.showNext();
	}
}
