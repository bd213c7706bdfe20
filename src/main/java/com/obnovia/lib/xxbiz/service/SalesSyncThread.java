/*
 * Background thread that broadcasts the sales-download start action, then syncs sales from the
 * stored "sales" version through a SalesSyncHelper built with no handler, which also replaces the
 * helper's static context and handler.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.VersionDao;

class SalesSyncThread extends Thread {
    final SyncService owner;

    SalesSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        Intent startBroadcast = new Intent();
        startBroadcast.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesDatastart");
        SyncService.appContext.sendBroadcast(startBroadcast);
        SalesSyncHelper task = new SalesSyncHelper(SyncService.appContext, null);
        task.syncDefault(VersionDao.getInstance().getVersionValue("sales"));
    }
}
