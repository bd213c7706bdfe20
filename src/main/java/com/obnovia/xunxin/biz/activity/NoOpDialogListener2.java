package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

/**
 * Button callback that takes no action when clicked.
 */
class NoOpDialogListener2 implements ButtonCallback {
	final GoodsAddActivity activity;
	
	NoOpDialogListener2(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick() {
	}
}
