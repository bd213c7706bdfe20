package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the presents list when DownPresentData says the present sync has finished.
 */
class ExchangePresentReceiver extends BroadcastReceiver {
    final ExchangePresentFragment owner;

    ExchangePresentReceiver(ExchangePresentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.loadData();
    }
}
