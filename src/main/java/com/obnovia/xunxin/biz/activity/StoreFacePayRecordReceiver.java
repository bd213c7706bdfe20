/*
 * Broadcast receiver tied to the face-pay record screen; onReceive reads the incoming intent's
 * action and updates nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StoreFacePayRecordReceiver extends BroadcastReceiver {

	final StoreFacePayRecordActivity activity;
	
	StoreFacePayRecordReceiver(StoreFacePayRecordActivity activity) {
		super();
		this.activity = activity;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		intent.getAction();
	}

}
