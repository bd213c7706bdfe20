/*
 * Handles the title bar's left button by opening menu 0 of the fragment's tab controller.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class HomeClickListener implements View.OnClickListener{
	final MemberFragment fragment;
	HomeClickListener(MemberFragment memberFragment){
		fragment = memberFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.tabController.openMenu(0);		
	}

}
