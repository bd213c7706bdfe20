/*
 * Click listener that closes the member map screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class MemberMapFinishListener implements View.OnClickListener {
	private final MemberMapActivity activity;
	MemberMapFinishListener(MemberMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
