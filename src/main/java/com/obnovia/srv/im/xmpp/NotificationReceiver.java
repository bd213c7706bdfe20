package com.obnovia.srv.im.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by NotificationHelper for the notice, order and exchange "read" actions: cancels the
 * notification of the key the sender puts in "newjid".
 */
class NotificationReceiver extends BroadcastReceiver {

	final NotificationHelper helper;

	NotificationReceiver(NotificationHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		helper.cancelNotification(intent.getStringExtra("newjid"));
	}

}
