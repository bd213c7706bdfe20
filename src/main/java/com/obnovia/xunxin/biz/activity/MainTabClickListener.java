/*
 * Title bar left-logo handler: opens menu 0 of the tab controller that OrderFragment got from
 * MainActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
	final OrderFragment fragment;
	
	MainTabClickListener(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.tabController.openMenu(0);
	}

}
