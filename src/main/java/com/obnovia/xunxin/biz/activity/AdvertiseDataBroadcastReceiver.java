/*
 * Broadcast receiver that acts only on the DownAdvertiseData action. It reloads the advert list
 * from AdvertiseDao into AdvertiseManageActivity's adapter and redraws it.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.AdvertiseDao;

class AdvertiseDataBroadcastReceiver extends BroadcastReceiver {

    final AdvertiseManageActivity activity;

    AdvertiseDataBroadcastReceiver(AdvertiseManageActivity advertiseManageActivity) {
        this.activity = advertiseManageActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.obnovia.xunxin.biz.ysx.intent.action.DownAdvertiseData")) {
            // The list is fetched again from AdvertiseDao each time instead of being patched.
            activity.adapter.setAds(AdvertiseDao.getInstance().getAdvertises());
            activity.adapter.notifyDataSetChanged();
        }
    }
}
