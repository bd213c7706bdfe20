/*
 * Marks VIP level 3 as the level being edited, then opens the shared discount dialog, whose
 * confirm handler reads selectedVip.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class Vip3ClickListener implements View.OnClickListener {
	private final MemberSettingActivity activity;

	Vip3ClickListener(MemberSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedVip = 3;
		activity.showVipDialog();
	}
}
