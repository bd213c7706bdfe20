/*
 * Click handler that finishes the member sign activity, closing that screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 关闭会员签到Activity的listener
 */
class MemberSignCloseListener implements View.OnClickListener {
	
	final MemberSignActivity owner;
	
	MemberSignCloseListener(MemberSignActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
