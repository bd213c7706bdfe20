/*
 * Click listener whose only action is calling onVerifyToggle on the member-setting screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SettingSaveListener implements View.OnClickListener {
	private final MemberSettingActivity activity;
	SettingSaveListener(MemberSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onVerifyToggle();
	}
}
