/*
 * The confirm button of the exchange rule discard dialog. It closes the dialog and then finishes
 * the activity, dropping the unsaved rule edits.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ExchangeRuleDialogCallback implements ButtonCallback {
	
	final ExchageRuleActivity activity;
	
	private final CommonDialog dialog;
	
	ExchangeRuleDialogCallback(final ExchageRuleActivity activity, final CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}

}
