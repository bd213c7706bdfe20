/*
 * Click listener that closes the member-setting screen by finishing its activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {
	private final MemberSettingActivity activity;
	SettingFinishListener(MemberSettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
