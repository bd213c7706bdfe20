/*
 * Finishes the AdFlowListActivity it was built with when the bound view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdFlowListCloseListener implements View.OnClickListener {
	
	final AdFlowListActivity owner;
	
	AdFlowListCloseListener(AdFlowListActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
