/*
 * Broadcast receiver that, on the store-refresh action, rewrites the credits screen's title in
 * white with the store's total score read from StorePrefs.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.obnovia.lib.xxbiz.store.StorePrefs;

/**
 * <p>com.obnovia.xunxin.biz.activity.CreditsStoreRefreshReceiver</p>
 * 触发积分刷新
 */
class CreditsStoreRefreshReceiver extends BroadcastReceiver {
    
    /**
     * 外部Activity
     */
    final CreditsManageActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    CreditsStoreRefreshReceiver(CreditsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action updates the title. The score is read again on each broadcast, so a
        // total of 120 shows as 积分管理(120).
        if (action.equals("com.obnovia.xunxin.biz.ysx.intent.action.storerefresh")) {

            //设置标题栏积分
            activity.titleBar5.setAppName("积分管理("
                    + StorePrefs.getInstance().getStoreSumScore()
                    + ")", Color.rgb(255, 255, 255));
        }
    }

}
