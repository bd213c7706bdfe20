/*
 * Background thread that reads the "adpoint" version from VersionDao and has a new AdCaseRequest,
 * with no handler and mode 0, request ad points from it.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.AdCaseRequest;

class AdPointSyncThread extends Thread {
    final SyncService owner;

    AdPointSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        AdCaseRequest fetcher = new AdCaseRequest(SyncService.appContext, null, 0);
        fetcher.requestAdPoints(VersionDao.getInstance().getVersionValue("adpoint"));
    }
}
