/*
 * Background thread that reads the "area" version and passes it to SyncDispatcher.syncCoupons,
 * which runs the area sync on the dispatcher's shared static AreaHttp.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class AreaSyncThread extends Thread {
    final SyncService owner;

    AreaSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        SyncDispatcher task = new SyncDispatcher(SyncService.appContext);
        String couponVersion = VersionDao.getInstance().getVersionValue("area");
        task.syncCoupons(couponVersion);
    }
}
