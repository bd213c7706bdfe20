/*
 * Cancel button callback for a dialog on the notice list screen. It only dismisses the dialog,
 * leaving the notices and the activity untouched.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class NoticeCancelListener implements ButtonCallback {

	final StoreNoticeListActivity activity;
	
	private final CommonDialog dialog;

	NoticeCancelListener(
			StoreNoticeListActivity activity,
			CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
