/*
 * Broadcast receiver that reloads the coupon list when either the refresh-coupons action or the
 * down-coupons-data action arrives; any other action is ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CouponsRefreshReceiver extends BroadcastReceiver {
    final StoreCouponsManageActivity activity;

    CouponsRefreshReceiver(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String refresh = intent.getAction();
        // The two checks are independent, and each match starts its own StoreCouponsLoadTask with
        // argument 0.
        boolean refreshCoupons = refresh.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshcoupons");
        if (refreshCoupons) {
            StoreCouponsLoadTask loadTask = new StoreCouponsLoadTask(activity);
            loadTask.execute(0);
        }

        boolean jsBall = refresh.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownCouponsData");
        if (jsBall) {
            StoreCouponsLoadTask loadTask = new StoreCouponsLoadTask(activity);
            loadTask.execute(0);
        }

    }
}
