/*
 * Title bar left-button listener that opens menu 0 of StoreFragment's sliding menu controller.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class StoreMenuClickListener implements android.view.View.OnClickListener {

	public void onClick(View view) {
		fragment.tabController.openMenu(0);
	}

	final StoreFragment fragment;

	StoreMenuClickListener(StoreFragment storeFragment) {
		fragment = storeFragment;
	}
}
