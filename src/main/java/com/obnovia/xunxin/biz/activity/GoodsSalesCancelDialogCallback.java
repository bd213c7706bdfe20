/*
 * ButtonCallback that closes the CommonDialog handed to its constructor when its button is
 * clicked; the fragment reference is kept but never read.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class GoodsSalesCancelDialogCallback implements ButtonCallback {
	private final CommonDialog dialog;

	final GoodsSalesFragment fragment;
	
	GoodsSalesCancelDialogCallback(final GoodsSalesFragment fragment, final CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
