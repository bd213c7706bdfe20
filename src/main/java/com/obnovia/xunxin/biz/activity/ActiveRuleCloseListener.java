/*
 * Finishes the ActiveRuleActivity it was built with whenever the bound view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class ActiveRuleCloseListener implements View.OnClickListener {
	
	final ActiveRuleActivity owner;
	
	ActiveRuleCloseListener(ActiveRuleActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
