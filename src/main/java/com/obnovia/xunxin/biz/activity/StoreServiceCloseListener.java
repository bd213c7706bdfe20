/*
 * Click handler that closes the store service screen by finishing the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreServiceCloseListener implements View.OnClickListener {

	final StoreServiceActivity activity;

	StoreServiceCloseListener(StoreServiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
