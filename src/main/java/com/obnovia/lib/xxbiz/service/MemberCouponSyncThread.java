/*
 * Background thread that reads the "membercoupons" version from VersionDao and passes it to a new
 * MemberCouponsHttpInterface, with no handler and mode 0, to sync member coupons.
 */
package com.obnovia.lib.xxbiz.service;

import com.obnovia.lib.xxbiz.dao.VersionDao;
import com.obnovia.lib.xxbiz.sync.MemberCouponsHttpInterface;

class MemberCouponSyncThread extends Thread {

    final SyncService owner;

    MemberCouponSyncThread(SyncService _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        String memberCouponVersion = VersionDao.getInstance().getVersionValue("membercoupons");
        new MemberCouponsHttpInterface(SyncService.appContext, null, 0).syncCoupons(memberCouponVersion);
    }
}
