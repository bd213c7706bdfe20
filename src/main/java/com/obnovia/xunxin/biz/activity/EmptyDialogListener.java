/*
 * Dialog button callback whose click performs no action.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class EmptyDialogListener implements ButtonCallback {
	// DO NOTHING
	final GoodsAddActivity activity;
	
	EmptyDialogListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick() {
	}
}
