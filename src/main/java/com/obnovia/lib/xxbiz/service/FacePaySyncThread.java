/*
 * On its own thread, passes the stored "present" version from VersionDao to
 * CouponSyncHelper.syncText; no broadcast is sent first.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class FacePaySyncThread extends Thread {
	
	final SyncService owner;
	
	FacePaySyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		CouponSyncHelper cashHelper = new CouponSyncHelper(SyncService.appContext);
		cashHelper.syncText(VersionDao.getInstance().getVersionValue("present"));
	}

}
