/*
 * Click listener that finishes the AddCouponsActivity it was built with, whatever view was
 * clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class CloseActivityClickListener implements OnClickListener {
	final AddCouponsActivity activity;

	CloseActivityClickListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
	
}
