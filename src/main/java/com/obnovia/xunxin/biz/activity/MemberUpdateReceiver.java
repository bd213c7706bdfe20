/*
 * Refreshes the member detail screen from MemberDao when either of two broadcast actions arrives;
 * other actions are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.obnovia.lib.xxbiz.dao.MemberDao;
import com.obnovia.xunxin.biz.view.AppUtils;

class MemberUpdateReceiver extends BroadcastReceiver {
	
	final MemberDetailActivity activity;

	MemberUpdateReceiver(MemberDetailActivity mda) {
		
		this.activity = mda;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The credit action reloads the member and rewrites only the score label; sumScore 120,
		// for example, shows as （120）.
		if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")) {
			this.activity.memberInfo = MemberDao.getInstance().getStoreMember(this.activity.memberId);
			this.activity.creditText.setText("（" + this.activity.memberInfo.sumScore + "）");
		} else if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.updatesmember")) {
			this.activity.memberInfo = MemberDao.getInstance().getStoreMember(this.activity.memberId);
			this.activity.memberName = AppUtils.getContactName(this.activity.memberId);
			this.activity.titleBar12.setAppName(this.activity.memberName, Color.rgb(255, 255, 255));
			this.activity.showMemberInfo();
		}

	}
}
