package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the conversation list of MessageFragment on its "msg.refresh" broadcast.
 */
class MsgRefreshReceiver extends BroadcastReceiver {
	final MessageFragment fragment;

	MsgRefreshReceiver(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadMessages();
	}
}
