/*
 * Holds the MyVIPActivity it was built with and calls its finish on every click.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Back button; closes the VIP screen.
 */
class VipBackListener implements View.OnClickListener {

	final MyVIPActivity owner;

	VipBackListener(MyVIPActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
