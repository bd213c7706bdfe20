/*
 * Cancel callback for the delete confirmation dialog: it only dismisses the dialog, leaving
 * deleteList, deletePosition and the list untouched.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesDeleteCancelListener implements ButtonCallback {

	final GoodsSalesAdapter adapter;
	private final CommonDialog dialog;

	SalesDeleteCancelListener(GoodsSalesAdapter adapter, CommonDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
	}

}
