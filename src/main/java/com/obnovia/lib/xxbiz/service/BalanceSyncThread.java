/*
 * Runs one balance sync on its own thread. It first broadcasts the DownCreditsDataStart action,
 * then reads the stored "balance" version from VersionDao and passes it to
 * BalanceHttp.requestSync, giving that helper no handler and flags 0.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Intent;
import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.BalanceHttp;

class BalanceSyncThread extends Thread {
	
	final SyncService owner;

	BalanceSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}
	
	public void run() {
		{
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownCreditsDataStart");
			 SyncService .appContext .sendBroadcast(intent);
			String version = VersionDao.getInstance().getVersionValue("balance");
			BalanceHttp balanceHelper = new BalanceHttp(SyncService.appContext, null, 0);
			balanceHelper.requestSync(version);
		}
	}

}
