/*
 * A broadcast receiver that holds an ActiveRuleActivity and compares each incoming intent's action
 * with one advertise-data action string. The matching branch is empty, so a broadcast changes no
 * state.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdvertiseDataReceiver extends BroadcastReceiver {

final ActiveRuleActivity activity;

AdvertiseDataReceiver(ActiveRuleActivity activty){
	this.activity = activty;
}

@Override
public void onReceive(Context context, Intent intent) {
	String act = intent.getAction();
	if(act.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData")){
		// no action is taken for this broadcast
	}
}
}
