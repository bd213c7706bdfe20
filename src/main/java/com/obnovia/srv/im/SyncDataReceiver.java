package com.obnovia.srv.im;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.util.AppLogger;

/**
 * Registered by WIMService for TIME_TICK, so it runs about once a minute while that service is
 * alive.
 */
class SyncDataReceiver extends BroadcastReceiver 
{
	final WIMService service;
	
	SyncDataReceiver(WIMService service)
	{
		this.service=service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.TIME_TICK"))
		{
 			boolean bServiceRunning;
 			bServiceRunning = false;
			Context c = service.getBaseContext();
			ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);  
			// Looks for the sync service by class name and, if it is not found, starts it by its
			// action within this package; the start is logged at error level.
			for (RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
				String classname = info.service.getClassName();
				if ("com.obnovia.lib.xxbiz.service.SyncDataService".equals(classname)) {
					bServiceRunning = true;
				}
			}
			if (!bServiceRunning) {
				Intent startIntent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.synchdata");
				startIntent.setPackage(context.getPackageName());
				context.startService(startIntent);
  				AppLogger.e("Run SyncDataService...");
			}
		}
	}

}
