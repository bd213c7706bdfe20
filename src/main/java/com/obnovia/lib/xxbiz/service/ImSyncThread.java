/*
 * Background thread that looks up the current user id in AccountSettings and hands it to a new
 * ShopSyncHelper's syncById, which calls PhraseHttp.syncPhrase.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.srv.im.account.AccountSettings;

class ImSyncThread extends Thread {
    final SyncService owner;

    ImSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        new ShopSyncHelper(SyncService.appContext).syncById(AccountSettings
                .getInstance().getUserId());
    }
}
