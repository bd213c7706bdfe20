/*
 * Click listener that closes the member group list screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GroupListFinishListener implements View.OnClickListener {
	private final MemberGroupListActivity activity;
	GroupListFinishListener(MemberGroupListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
