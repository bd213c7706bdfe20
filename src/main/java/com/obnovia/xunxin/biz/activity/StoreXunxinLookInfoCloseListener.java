/*
 * Click handler that closes the store info view by finishing the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreXunxinLookInfoCloseListener implements View.OnClickListener {

	final StoreXunxinLookInfoActivity activity;

	StoreXunxinLookInfoCloseListener(StoreXunxinLookInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
