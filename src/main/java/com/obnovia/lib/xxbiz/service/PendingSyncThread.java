/*
 * Background thread that builds a StoreCenterService from the SyncService context and immediately
 * calls its stop method.
 */
package com.obnovia.lib.xxbiz.service;

class PendingSyncThread extends Thread {
    final SyncService owner;

    PendingSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        StoreCenterService helper = new StoreCenterService(
                SyncService.appContext);
        helper.stop();
    }
}
