/*
 * Button callback that dismisses the CommonDialog handed to its constructor and does nothing else,
 * so it must be given the same dialog it is attached to.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DismissDialogCallback implements ButtonCallback {
	private final CommonDialog dialog;

	final GoodsSalesFragment fragment;
	
	DismissDialogCallback(final GoodsSalesFragment fragment, final CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
