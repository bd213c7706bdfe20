/*
 * Broadcast receiver kept by StoreFragment; onReceive reads the intent's action but does nothing
 * with any broadcast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StoreFragmentReceiver extends BroadcastReceiver {

	final StoreFragment fragment;

	StoreFragmentReceiver(StoreFragment storeFragment) {
		fragment = storeFragment;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

	}
}
