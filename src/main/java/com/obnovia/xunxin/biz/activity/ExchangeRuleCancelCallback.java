/*
 * The cancel button of the exchange rule discard dialog. It only closes the dialog, so the
 * activity and the unsaved edits stay.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class ExchangeRuleCancelCallback implements ButtonCallback {
	
	final ExchageRuleActivity activity;
	
	private final CommonDialog dialog;
	
	ExchangeRuleCancelCallback(final ExchageRuleActivity activity, final CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}

}
