/*
 * Reloads the prize list for StoreYaoYaoManageActivity when it gets either the refreshprize or the
 * DownPresentData action. Each such broadcast starts its own LoadPrizeTask, and any other action
 * is ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新优惠券的接收器
 */
class PrizeRefreshReceiver extends BroadcastReceiver {
    final StoreYaoYaoManageActivity activity;

    PrizeRefreshReceiver(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize")) {
            new LoadPrizeTask(activity).execute(0);
        }
        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.DownPresentData")) {
            new LoadPrizeTask(activity).execute(0);
        }
    }
}
