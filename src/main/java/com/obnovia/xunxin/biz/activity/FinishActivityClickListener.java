/*
 * Click listener that finishes the AddCouponsActivity passed to it, ignoring which view was
 * clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishActivityClickListener implements OnClickListener {
	final AddCouponsActivity activity;

	FinishActivityClickListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();	
	}
	
}
