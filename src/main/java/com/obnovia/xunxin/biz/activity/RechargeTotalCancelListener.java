/*
 * Cancel button of the recharge total dialog; it only dismisses the dialog it was built with.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class RechargeTotalCancelListener implements ButtonCallback {
	
	final RechargeTotalListener listener;

	private final CommonDialog commonDialog;

	RechargeTotalCancelListener(RechargeTotalListener listener2, CommonDialog dialog){
		listener = listener2;
		commonDialog = dialog;
	}

	@Override
	public void onButtonClick() {
		commonDialog.dismiss();
	}

}
