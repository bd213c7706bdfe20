/*
 * Confirm action that dismisses its dialog and then finishes GoodsZhuanquAddActivity without
 * calling any save step.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ZhuanquExitConfirmCallback implements ButtonCallback {
	private final CommonDialog dialog;

	final GoodsZhuanquAddActivity activity;
	
	ZhuanquExitConfirmCallback(final GoodsZhuanquAddActivity activity, final CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}
}
