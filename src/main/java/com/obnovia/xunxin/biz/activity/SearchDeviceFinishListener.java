/*
 * Click handler that closes the owning SearchDeviceActivity by calling finish, with no result set
 * here.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SearchDeviceFinishListener implements View.OnClickListener {
	final SearchDeviceActivity activity;

	SearchDeviceFinishListener(SearchDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
