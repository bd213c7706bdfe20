/*
 * Toggles the member VIP-level switch. When it is off, it sends updateMemberVip(1), but only once
 * level discounts exist; when it is on, it sends updateMemberVip(0).
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxbiz.sync.StoreHttpInterface;

class MemberLevelSwitchListener implements View.OnClickListener {
	private final MemberSettingActivity activity;

	MemberLevelSwitchListener(MemberSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.vipEnabled == 0) {
			// MemberSettingHandler sets initialized once level data has loaded or been saved.
			// Turning the switch on before that only shows a toast and sends nothing.
			if (!activity.initialized) {
				Toast.makeText(activity, "请先设置等级打折再开启！", Toast.LENGTH_LONG)
						.show();
			} else {
				activity.waitingLayout.setVisibility(View.VISIBLE);
				// Code 2 routes the reply to the handler case that reads member_vip.
				StoreHttpInterface storeHttp = new StoreHttpInterface(activity,
						activity.handler, 2);
				storeHttp.updateMemberVip(1);
			}
		} else {
			activity.waitingLayout.setVisibility(View.VISIBLE);
			StoreHttpInterface storeHttp = new StoreHttpInterface(activity,
					activity.handler, 2);
			storeHttp.updateMemberVip(0);
		}
	}
}
