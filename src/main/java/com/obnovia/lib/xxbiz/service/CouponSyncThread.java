/*
 * On its own thread, builds an AdCaseRequest with no handler and flags 0 and asks it for ad types.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.sync.AdCaseRequest;

class CouponSyncThread extends Thread {

	final SyncService owner;
	
	CouponSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		AdCaseRequest salerHelper = new AdCaseRequest(SyncService.appContext, null, 0);
		salerHelper.requestAdTypes();
	}

}
