/*
 * Dialog button callback that finishes the goods add activity when pressed, closing the screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class FinishActivityListener implements ButtonCallback {
	final GoodsAddActivity activity;
	
	FinishActivityListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onButtonClick() {
		activity.finish();
	}

}
