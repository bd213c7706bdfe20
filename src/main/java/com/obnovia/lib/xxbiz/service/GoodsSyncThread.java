/*
 * Background thread that asks a new CouponsHttp, with no handler and mode 0, to sync starting from
 * the fixed version "0" instead of a stored one.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.sync.CouponsHttp;

class GoodsSyncThread extends Thread {
    final SyncService owner;

    GoodsSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        CouponsHttp task = new CouponsHttp(SyncService.appContext, null, 0);
        task.requestSync("0");
    }
}
