/*
 * On its own thread, runs ListSyncHelper.execute with the shared SyncService context and no
 * version.
 */
package com.obnovia.lib.xxbiz.service;

class PresentSyncThread extends Thread {
	
	final SyncService owner;
	
	PresentSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		ListSyncHelper giftHelper = new ListSyncHelper(SyncService.appContext);
		giftHelper.execute();
	}

}
