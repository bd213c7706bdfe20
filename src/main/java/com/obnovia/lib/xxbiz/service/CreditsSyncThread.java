/*
 * On its own thread, broadcasts the DownCreditsDataStart action first, then passes the stored
 * "credits" version from VersionDao to ScoreSyncHelper.submit.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Intent;
import com.obnovia.lib.xxbiz.dao.VersionDao;

class CreditsSyncThread extends Thread {

	final SyncService owner;
	
	CreditsSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		{
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsDataStart");
			SyncService .appContext .sendBroadcast(intent);
			ScoreSyncHelper scoreHelper = new ScoreSyncHelper(SyncService.appContext);
			scoreHelper.submit(VersionDao.getInstance().getVersionValue("credits"));
		}
	}

}
