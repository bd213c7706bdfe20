/*
 * Cancel-button callback for the clear-sign-records dialog. Clicking it only dismisses the dialog
 * it was built with, so no sign data is touched.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

/**
 * 清空签到记录 取消 回调
 */
class ClearSignCancelListener implements ButtonCallback {
	
	final ClearSignDialogListener owner;
	
	private final CommonDialog dialog;
	
	ClearSignCancelListener(ClearSignDialogListener owner, CommonDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
