/*
 * Background thread that reads the "exchange" version, logs it under the SyncService tag, and
 * syncs exchanges from it through a new DataSyncHelper with no handler and mode 0.
 */
package com.obnovia.lib.xxbiz.service;

import android.util.Log;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class ExchangeSyncThread extends Thread {
    final SyncService owner;

    ExchangeSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        DataSyncHelper task = new DataSyncHelper(SyncService.appContext);
        String exchangeVersion = VersionDao.getInstance().getVersionValue("exchange");
        Log.d("SyncService", "syncExchangeCase：version==" + exchangeVersion);
        task.syncVersion(exchangeVersion);
    }
}
