/*
 * Handles back on the exchange rule screen: it asks before discarding unsaved edits and otherwise
 * just closes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ExchangeRuleBackClickListener implements View.OnClickListener {
	
	final ExchageRuleActivity activity;
	
	ExchangeRuleBackClickListener(final ExchageRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// With pending changes the screen stays open until the user confirms in the discard
		// dialog.
		if (activity.hasChanges()) {
			activity.showDiscardDialog();
		}else {
			activity.finish();
		}
	}

}
