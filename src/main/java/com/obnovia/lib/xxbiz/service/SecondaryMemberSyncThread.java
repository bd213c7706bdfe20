/*
 * Background thread that reads the "smemberver" version and syncs only the store member list
 * through a new MemberSyncHelper with no handler and mode 0.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class SecondaryMemberSyncThread extends Thread {

    final SyncService owner;

    SecondaryMemberSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        MemberSyncHelper task = new MemberSyncHelper(SyncService.appContext);
        String smemberVersion = VersionDao.getInstance().getVersionValue("smemberver");
        task.syncSMemberVersion(smemberVersion);
    }
}
