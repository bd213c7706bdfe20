package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;
import com.obnovia.lib.xxbiz.sync.UnionStoreHttpInterface;

/**
 * 按"unionorder"版本号同步联盟订单
 * 
 */
class UnionOrderSyncThread extends Thread {

	final SyncService owner;
	
	UnionOrderSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}
	
	/**
	 * Started by SyncService type 18 and by syncAll. The helpers post no callbacks; the union list
	 * brings the store's alliance state (StorePrefs.getUnionState).
	 */
	public void run() {
		new UnionStoreHttpInterface(SyncService.appContext, null, 0).syncUnionStores();
		String version = VersionDao.getInstance().getVersionValue("unionorder");
		UnionOrderHttpInterface factory = new UnionOrderHttpInterface(SyncService.appContext, null, 0);
		factory.syncUnionOrders(version);
	}

}
