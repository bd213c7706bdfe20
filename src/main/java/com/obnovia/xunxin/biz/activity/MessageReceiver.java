package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the messages of ChatDetailActivity on its "refreshMesssage" broadcast (sent when the
 * chat history is cleared).
 */
class MessageReceiver extends BroadcastReceiver {
	final ChatDetailActivity activity;

	MessageReceiver(ChatDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadPeerInfo();
	}
}
