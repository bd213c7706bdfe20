/*
 * Confirm callback for the forced-logout dialog built in MainBroadcastReceiver; tapping it exits
 * the app through the receiver's activity.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

class ForceLogoutListener implements ButtonCallback {

    final MainBroadcastReceiver receiver;

    ForceLogoutListener(MainBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onButtonClick() {
        receiver.activity.exitApp();
    }
}
