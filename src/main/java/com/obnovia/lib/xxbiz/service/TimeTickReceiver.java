/*
 * On each time-tick broadcast, which Android sends once a minute, looks up the running services
 * and searches them for the WIMService class by its full name. If none matches, it starts the
 * service through the im action, limited to this app's package. Other actions are ignored.
 */
package com.obnovia.lib.xxbiz.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import java.util.List;

/**
 * 每次系统时间刷新时检查IM服务，未运行则重新启动
 *
 */
class TimeTickReceiver extends BroadcastReceiver {
	
	final SyncDataService service;
	
	TimeTickReceiver(SyncDataService service){
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();  
		if(action.equals(Intent.ACTION_TIME_TICK)){
			boolean isWIMEnable = false;
			ActivityManager acm = (ActivityManager)service.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningServiceInfo> runningAcms = acm.getRunningServices(Integer.MAX_VALUE);

			for (RunningServiceInfo info : runningAcms) {
				if ("com.obnovia.srv.im.WIMService".equals(info.service.getClassName())) {
					isWIMEnable = true;
					break;
				}
			}
			if(!isWIMEnable){
				Intent imIntent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.im");
				// Setting the package makes the service intent explicit, which newer Android
				// releases require for startService.
				imIntent.setPackage(context.getPackageName());
				context.startService(imIntent);
			}
		}
	}

}
