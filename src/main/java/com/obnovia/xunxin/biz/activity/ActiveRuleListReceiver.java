/*
 * Receives broadcasts for the rule list screen and checks each intent's action against the
 * advertise-data download action; the matching branch has no statements.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActiveRuleListReceiver extends BroadcastReceiver {
	
	final ActiveRuleListActivity activity;

	ActiveRuleListReceiver(ActiveRuleListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData")){
			
		}
	}
}
