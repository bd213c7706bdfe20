/*
 * On its own thread, reads the stored "facepay" version from VersionDao and passes it to
 * FacePayHttp.syncFacePay, with no handler and flags 0.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.FacePayHttp;

class FacePayOrderSyncThread extends Thread {
	
	final SyncService owner;
	
	FacePayOrderSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		String version = VersionDao.getInstance().getVersionValue("facepay");
		FacePayHttp balanceHelper = new FacePayHttp(SyncService.appContext, null, 0);
		balanceHelper.syncFacePay(version);
	}

}
