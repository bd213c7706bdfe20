/*
 * Dialog button callback that runs no code when pressed, leaving the activity and its data
 * unchanged.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class ZhuanquEmptyCallback implements ButtonCallback {

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquEmptyCallback(final GoodsZhuanquAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onButtonClick() {
	}
}
