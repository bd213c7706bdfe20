package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

/**
 * Cancel callback. It dismisses the dialog it was given and does nothing else.
 */
class BalanceDialogCancelListener2 implements ButtonCallback {
	
	final BalanceRechargeListener2 listener;

	private final CommonDialog commonDialog;

	BalanceDialogCancelListener2(BalanceRechargeListener2 listener2, CommonDialog dialog){
		listener = listener2;
		commonDialog = dialog;
	}

	@Override
	public void onButtonClick() {
		commonDialog.dismiss();
	}

}
