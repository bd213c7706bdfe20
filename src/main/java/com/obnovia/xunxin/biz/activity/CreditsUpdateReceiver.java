/*
 * Broadcast receiver for upadte_myadd_credit on the credits screen. It reloads the member from
 * MemberDao by memberId, shows the display name with the current sumScore in the title bar in
 * white, starts a new MemberCreditsLoadTask and hides loadingView.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obnovia.lib.xxbiz.dao.MemberDao;

class CreditsUpdateReceiver extends BroadcastReceiver {
	final MemberCreditsDetailActivity activity;

	CreditsUpdateReceiver(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent
				.getAction()
				.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")) {
			MemberDao storeMemberDao = MemberDao.getInstance();
			this.activity.member = storeMemberDao
					.getStoreMember(this.activity.memberId);

			// For example, a displayName of "VIP" with sumScore 120 shows "VIP(120)".
			this.activity.titleBar11.setAppName(this.activity.displayName + "("
					+ this.activity.member.sumScore + ")", Color.rgb(255, 255, 255));

			MemberCreditsLoadTask task = new MemberCreditsLoadTask(this.activity);
			task.execute(0);
			this.activity.loadingView.setVisibility(View.GONE);
		}
	}
}
