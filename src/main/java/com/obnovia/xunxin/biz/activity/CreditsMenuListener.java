/*
 * Popup menu handler for the credits screen that chooses an action by item index. Index 0 opens
 * the add credit dialog, 1 opens the deduct credit dialog, and 2 starts MemberDetailActivity with
 * a member_id extra; any other index does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

class CreditsMenuListener implements PopupItemListener {
	final MemberCreditsDetailActivity activity;

	CreditsMenuListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PopupMenuItem menuItem, int menuIndex) {
		if (menuIndex == 0) {
			this.activity.showAddCreditDialog();
		} else if (menuIndex == 1) {
			this.activity.showDeductCreditDialog();
		} else if (menuIndex == 2) {
			Intent intent = new Intent();
			intent.setClass(this.activity, MemberDetailActivity.class);
			intent.putExtra("member_id", this.activity.memberId);
			this.activity.startActivity(intent);
		}
	}
}
