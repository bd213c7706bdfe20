/*
 * Cancel button callback for a dialog on the YaoYao manage screen. It only dismisses the dialog,
 * so no setting is changed or sent.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class StoreYaoYaoCancelListener implements ButtonCallback {

	final StoreYaoYaoManageActivity activity;

	private final CommonDialog dialog;

	StoreYaoYaoCancelListener(StoreYaoYaoManageActivity activity,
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
