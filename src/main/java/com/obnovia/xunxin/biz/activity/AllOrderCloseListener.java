/*
 * Close button handler for the all-orders screen; a click finishes the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AllOrderCloseListener implements View.OnClickListener {
	
	final AllOrderActivity activity;

	AllOrderCloseListener(AllOrderActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
