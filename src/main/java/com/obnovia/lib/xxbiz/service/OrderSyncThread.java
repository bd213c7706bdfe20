/*
 * On its own thread, broadcasts the DownOrderDatastart action, then passes the stored "xxorder"
 * version from VersionDao to IdSyncHelper.syncDefault. The broadcast is sent before the sync
 * request is made.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Intent;
import com.obnovia.lib.xxbiz.dao.VersionDao;

class OrderSyncThread extends Thread {
	
	final SyncService owner;
	
	OrderSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		{
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderDatastart");
			 SyncService .appContext .sendBroadcast(intent);
			IdSyncHelper orderHelper = new IdSyncHelper(SyncService.appContext);
			orderHelper.syncDefault(VersionDao.getInstance().getVersionValue("xxorder"));
		}
	}

}
