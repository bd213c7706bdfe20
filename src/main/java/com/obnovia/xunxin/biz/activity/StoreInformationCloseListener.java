/*
 * Click listener that closes the store information screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreInformationCloseListener implements View.OnClickListener {

	final StoreInformationActivity activity;
	
	StoreInformationCloseListener(StoreInformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
