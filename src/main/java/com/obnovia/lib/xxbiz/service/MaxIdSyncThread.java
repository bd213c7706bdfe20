/*
 * Background thread that finds the largest stored sign id through SignDao, logs it, and passes it
 * to syncByType on a new DataServiceProxyLite.
 */
package com.obnovia.lib.xxbiz.service;

import android.util.Log;

import com.obnovia.lib.xxbiz.dao.SignDao;

class MaxIdSyncThread extends Thread {
    final SyncService owner;

    MaxIdSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        DataServiceProxyLite proxy = new DataServiceProxyLite(SyncService.appContext);
        int maxSignId = SignDao.getInstance().findMaxId();
        Log.d("SyncService", "maxid==" + maxSignId);
        proxy.syncByType(maxSignId);
    }
}
