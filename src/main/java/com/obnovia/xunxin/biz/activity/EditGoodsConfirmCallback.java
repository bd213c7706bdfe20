/*
 * Confirm action of the off-shelf dialog: it reopens the tapped goods item in GoodsAddActivity and
 * closes the scan detail screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.bean.GoodsBean;

class EditGoodsConfirmCallback implements ButtonCallback {
	private final View view;
	
	private final CommonDialog dialog;

	final OffShelfClickListener listener;
	
	EditGoodsConfirmCallback(final OffShelfClickListener listener, final View view, final CommonDialog dialog) {
		this.listener = listener;
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		// The clicked view's tag must hold a GoodsBean; any other tag type throws
		// ClassCastException here.
		final GoodsBean goodsBean = (GoodsBean)this.view.getTag();
		final Bundle bundle = new Bundle();
		bundle.putSerializable("goodsBean", goodsBean);
		// now_gc_id is fixed at -2 for this entry path.
		bundle.putInt("now_gc_id", -2);
		final Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(listener.activity, GoodsAddActivity.class);
		listener.activity.startActivity(intent);
		// The detail activity finishes right after starting the editor, so Back from the editor
		// does not return to it.
		listener.activity.finish();
		dialog.dismiss();
	}
}
