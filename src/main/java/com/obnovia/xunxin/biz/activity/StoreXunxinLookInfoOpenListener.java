/*
 * Click handler on the store service screen that opens the store info view, passing no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StoreXunxinLookInfoOpenListener implements View.OnClickListener {

	final StoreServiceActivity activity;

	StoreXunxinLookInfoOpenListener(StoreServiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, StoreXunxinLookInfoActivity.class);
		activity.startActivity(intent);
	}
}
