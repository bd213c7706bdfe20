/*
 * Click handler that closes the pay settings screen by finishing the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StorePayCloseListener implements View.OnClickListener {
	
	final StorePayActivity activity;

	StorePayCloseListener(StorePayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
