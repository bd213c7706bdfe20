/*
 * Keeps the IM service running. On the per-minute time-tick broadcast it starts WIMService only
 * when no running service has its class name, and any other action starts it unconditionally.
 */
package com.obnovia.srv.im;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.TIME_TICK"))
		{
			boolean bServiceRunning;
			bServiceRunning = false;
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
			// Integer.MAX_VALUE asks for the full list. The loop never breaks, so it only records
			// whether any entry matched.
			for (RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
				if ("com.obnovia.srv.im.WIMService".equals(info.service.getClassName())) {
					bServiceRunning = true;
				}
			}
			if (!bServiceRunning) {
				Intent imServiceIntent = new Intent(context, WIMService.class);
				context.startService(imServiceIntent);
			}
		}
		else
		{
			Intent imServiceIntent = new Intent(context, WIMService.class);
			context.startService(imServiceIntent);
		}
	}
}
