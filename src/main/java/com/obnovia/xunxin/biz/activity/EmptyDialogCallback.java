/*
 * Button callback whose click runs no code; OffShelfClickListener sets it as the cancel action of
 * its dialog.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class EmptyDialogCallback implements ButtonCallback {
	final OffShelfClickListener listener;
	
	EmptyDialogCallback(final OffShelfClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onButtonClick() {
	}
}
