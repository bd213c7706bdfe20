/*
 * Background thread that runs SyncDispatcher.syncMembers, which calls fetchAllClasses on the
 * dispatcher's shared static GoodsClassSync.
 */
package com.obnovia.lib.xxbiz.service;

class ExtraSyncThread extends Thread {
    final SyncService owner;

    ExtraSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        SyncDispatcher task = new SyncDispatcher(SyncService.appContext);
        task.syncMembers();
    }
}
