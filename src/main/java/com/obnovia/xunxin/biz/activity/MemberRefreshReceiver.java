/*
 * Receiver that starts a fresh TodayMemberLoadTask with argument 0 for the NewMemberActivity it
 * holds on every broadcast it gets, whatever the intent's action.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 刷新请求的接收器
 */
class MemberRefreshReceiver extends BroadcastReceiver {
    final NewMemberActivity activity;

    MemberRefreshReceiver(NewMemberActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 刷新列表

        new TodayMemberLoadTask(activity).execute(0);
    }
}
