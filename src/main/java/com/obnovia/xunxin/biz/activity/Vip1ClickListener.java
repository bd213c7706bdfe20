/*
 * Marks VIP level 1 as the level being edited, then opens the shared discount dialog, whose
 * confirm handler reads selectedVip.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class Vip1ClickListener implements View.OnClickListener {
	private final MemberSettingActivity activity;

	Vip1ClickListener(MemberSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedVip = 1;
		activity.showVipDialog();
	}
}
