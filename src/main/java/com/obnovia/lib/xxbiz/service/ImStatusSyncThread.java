/*
 * Background thread that takes the store id from AccountSettings and passes it to syncByType on a
 * DataServiceProxy built from the SyncService context.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.srv.im.account.AccountSettings;

class ImStatusSyncThread extends Thread {

    final SyncService owner;

    ImStatusSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        DataServiceProxy proxy = new DataServiceProxy(SyncService.appContext);
        proxy.syncByType(AccountSettings.getInstance().getStoreId());
    }
}
