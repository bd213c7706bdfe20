/*
 * Finishes the AdFlowDetailActivity it was built with when the bound view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdFlowDetailCloseListener implements View.OnClickListener {
	
	final AdFlowDetailActivity owner;
	
	AdFlowDetailCloseListener(AdFlowDetailActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
