package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.UnionOrderHttpInterface;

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
	 * Started by SyncService type 18 and by syncAll. The helper posts no callbacks.
	 */
	public void run() {
		String version = VersionDao.getInstance().getVersionValue("unionorder");
		UnionOrderHttpInterface factory = new UnionOrderHttpInterface(SyncService.appContext, null, 0);
		factory.syncUnionOrders(version);
	}

}
