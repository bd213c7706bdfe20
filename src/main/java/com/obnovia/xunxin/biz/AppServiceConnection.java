/*
 * Keeps XunXinBizApplication.imService in step with the IM service binding: set to the interface
 * wrapped around the binder on connect, cleared on disconnect so the next getImService call binds
 * again.
 */
package com.obnovia.xunxin.biz;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.srv.im.IWIMServiceStub;

class AppServiceConnection implements ServiceConnection {
	final XunXinBizApplication application;
	
	AppServiceConnection(XunXinBizApplication app) {
		application = app;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		AppLogger.logDebugTagged("BaseActivity", "onServiceConnected");
		application.imService = IWIMServiceStub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		application.imService = null;
	}
}
