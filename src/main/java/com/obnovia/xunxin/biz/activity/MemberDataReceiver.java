/*
 * Reacts to member-data broadcasts for MemberCreditsFragment. It reloads the list and tracks
 * download progress in XunXinBizApplication.memberDownloadState.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.xunxin.biz.XunXinBizApplication;

class MemberDataReceiver extends BroadcastReceiver {
	
	final MemberCreditsFragment fragment;

	MemberDataReceiver(MemberCreditsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getAction();
		// These are three separate ifs, but one action string can match at most one of them.
		if (str.equals("com.obnovia.xunxin.biz.ysx.intent.action.upadte_myadd_credit")) {
			new MemberListLoadTask(fragment).execute(new Integer[]{0});
		}
		if (str.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData")) {
			// State 2 marks the download finished and state 1 below marks it started;
			// MemberListLoadTask reads this to tell an empty result from one still loading.
			XunXinBizApplication.memberDownloadState = 2;
			new MemberListLoadTask(fragment).execute(new Integer[]{0});
		}
		if (str.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart")) {
			XunXinBizApplication.memberDownloadState = 1;
			fragment.refreshLayout.setRefreshing(true);
		}
	}
}
