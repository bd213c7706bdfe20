/*
 * Click listener that finishes the member group activity whenever its view is pressed.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MemberGroupBackListener implements View.OnClickListener {
	
	final MemberGroupActivity activity;

	MemberGroupBackListener(MemberGroupActivity mga) {
	
		this.activity = mga;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}
}
