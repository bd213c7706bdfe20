/*
 * Background thread that reads the "adflow" version from VersionDao and has a new AdCaseRequest,
 * with no handler and mode 0, sync the ad flow from it.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;

class AdFlowSyncThread extends Thread {
    final SyncService owner;

    AdFlowSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        AdCaseRequest fetcher = new AdCaseRequest(SyncService.appContext, null, 0);
        fetcher.syncAdFlow(VersionDao.getInstance().getVersionValue("adflow"));
    }
}
