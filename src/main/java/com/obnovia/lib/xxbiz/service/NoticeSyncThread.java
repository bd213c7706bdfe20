/*
 * Background thread that broadcasts the notice-download start action, then syncs notices from the
 * stored "notice" version through NoticeSyncHelper, whose constructor also resets the helper's
 * static context.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class NoticeSyncThread extends Thread {
    final SyncService owner;

    NoticeSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownNoticeDataStart");
        SyncService.appContext.sendBroadcast(intent);
        NoticeSyncHelper task = new NoticeSyncHelper(SyncService.appContext);
        task.syncNotice(VersionDao.getInstance().getVersionValue("notice"));
    }
}
