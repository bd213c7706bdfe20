/*
 * Background thread that starts a full member download: it records today's start time as the
 * new-member cutoff, announces the download with a broadcast, then syncs the three member lists
 * from their stored versions through one MemberSyncHelper.
 */
package com.obnovia.lib.xxbiz.service;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.dao.VersionDao;

class MemberVersionSyncThread extends Thread {
    final SyncService owner;

    MemberVersionSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        final String action =
            "com.obnovia.xunxin.biz.ysx.intent.action.DownMemberDataStart";
        // Members registered after maxtime count as new (NewMemberActivity, the member badge):
        // those of today, as the workspace counter (MemberDao.countTodayRegistrations) counts.
        SyncService.appContext.getSharedPreferences("storetime", Context.MODE_PRIVATE).edit()
                .putInt("maxtime", (int) DateUtil.getTodayStartTime()).commit();
        // Sent before any member sync request is issued, so receivers hear of the download first.
        Intent pendingIntent = new Intent(action);
        SyncService.appContext.sendBroadcast(pendingIntent);
        MemberSyncHelper task = new MemberSyncHelper(SyncService.appContext);
        String memberVersion = VersionDao.getInstance().getVersionValue("memberver");
        String smemberVersion = VersionDao.getInstance().getVersionValue("smemberver");
        // All three calls share the helper's single MemberHttpInterface; the changed-member
        // version goes first, then the plain and store lists.
        task.syncCMemberVersion(VersionDao.getInstance().getVersionValue("cmemberver"));
        task.syncMemberVersion(memberVersion);
        task.syncSMemberVersion(smemberVersion);
    }
}
