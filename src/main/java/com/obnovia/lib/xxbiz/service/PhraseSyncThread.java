/*
 * On its own thread, builds a StoreGroupRequest with no handler and flags 0 and calls
 * fetchStoreGroups; no version is read.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.sync.StoreGroupRequest;

class PhraseSyncThread extends Thread {
	
	final SyncService owner;
	
	PhraseSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		StoreGroupRequest phraseHelper = new StoreGroupRequest(SyncService.appContext, null, 0);
		phraseHelper.fetchStoreGroups();
	}

}
