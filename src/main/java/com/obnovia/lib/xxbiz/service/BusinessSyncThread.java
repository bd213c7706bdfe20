/*
 * Background thread that reads the "business" version from VersionDao and hands it to a new
 * BusinessHttp, with no handler and mode 0, as the starting point for requestSync.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.BusinessHttp;

class BusinessSyncThread extends Thread {
    final SyncService owner;

    BusinessSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        BusinessHttp task = new BusinessHttp(SyncService.appContext, null, 0);
        String bizVersion = VersionDao.getInstance().getVersionValue("business");
        task.requestSync(bizVersion);
    }
}
