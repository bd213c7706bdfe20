/*
 * Reloads the invalid-member list when the member-data download broadcast arrives, by starting a
 * fresh InvalidMemberLoadTask for the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownMemberDataReceiver extends BroadcastReceiver {
	final InvalidMemberActivity activity;

	DownMemberDataReceiver(InvalidMemberActivity invalidmemberactivity) {
		activity = invalidmemberactivity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored. The 0 argument is never read by loadMembers.
		if (intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.DownMemberData"))
			new InvalidMemberLoadTask(activity).execute(new Integer[] { Integer.valueOf(0) });
	}
}
