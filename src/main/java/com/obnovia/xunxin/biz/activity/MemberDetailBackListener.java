/*
 * Click listener that finishes the member detail activity whenever its view is pressed.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MemberDetailBackListener implements View.OnClickListener {
	
	final MemberDetailActivity activity;
	
	MemberDetailBackListener(MemberDetailActivity mda) {
		
	 this.activity = mda;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}
}
