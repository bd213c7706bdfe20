/*
 * Broadcast receiver that reloads the member credits list: every broadcast starts a new
 * CreditsLoadTask, whatever its action or extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新积分列表的广播接收者
 */
class CreditsRefreshReceiver extends BroadcastReceiver {
	
	final MembersallCreditsActivity owner;
	
	CreditsRefreshReceiver(MembersallCreditsActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 异步加载会员积分数据
		new CreditsLoadTask(owner).execute(0);
	}
}
