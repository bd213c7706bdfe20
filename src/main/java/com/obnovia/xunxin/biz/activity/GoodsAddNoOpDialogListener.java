/*
 * A ButtonCallback whose onButtonClick is empty, so clicking its button runs no code here, and the
 * held activity is never read.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class GoodsAddNoOpDialogListener implements ButtonCallback {
	final GoodsAddActivity activity;
	
	GoodsAddNoOpDialogListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onButtonClick() {
	}
}
