/*
 * Runs one goods sync on its own thread, reading the stored "goods" version and passing it to
 * SyncDispatcher.syncShops.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;

/**
 * 同步商品信息
 * 
 */
class GoodsInfoSyncThread extends Thread {
	
	final SyncService owner;
	
	GoodsInfoSyncThread(SyncService owner){
		super();
		this.owner = owner;
	}

	public void run() {
		SyncDispatcher goodsHelper = new SyncDispatcher(SyncService.appContext);
		goodsHelper.syncShops(VersionDao.getInstance().getVersionValue("goods"));
	}

}
