/*
 * Broadcast receiver on the member sign screen: each broadcast, whatever its action, makes the
 * activity reload its sign records through loadSignData.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收签到记录刷新的广播
 */
class MemberSignRefreshReceiver extends BroadcastReceiver {
	
	final MemberSignActivity owner;
	
	MemberSignRefreshReceiver(MemberSignActivity activity) {
		owner = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 加载签到记录
		owner.loadSignData();
	}
}
