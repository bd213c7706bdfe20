/*
 * Click handler that closes the member credits screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 关闭会员积分的Listener
 */
class CreditsCloseListener implements View.OnClickListener {
	
	final MembersallCreditsActivity owner;
	
	CreditsCloseListener(MembersallCreditsActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
