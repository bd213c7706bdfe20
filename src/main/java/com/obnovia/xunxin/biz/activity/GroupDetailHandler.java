/*
 * Reacts on the main thread to partner-group update replies for the group detail screen. The save
 * and remove listeners in this package both request with code 1. Codes 1 and 2 are handled the
 * same way. The loading overlay is hidden first, and on success the refreshpartnergrouplist
 * broadcast lets other partner group lists refresh before reload() redraws this screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class GroupDetailHandler extends android.os.Handler {
    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1: // '\001'
                // The overlay is hidden before the result is checked, so it clears on success and
                // failure alike.
                activity.loadingLayout.setVisibility(View.GONE);
                HttpResult hr = (HttpResult) msg.getData().getSerializable("result");
                if (hr.isSuccess()) {
                    Intent intent = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshpartnergrouplist");
                    activity.sendBroadcast(intent);
                    activity.reload();
                } else {
                    // On failure the server's message is shown as a long toast.
                    Toast.makeText(activity, hr.message, Toast.LENGTH_LONG).show();
                }
                break;
            // Code 2 repeats code 1 step for step, including the server-message toast on failure.
            case 2: // '\002'
                activity.loadingLayout.setVisibility(View.GONE);
                HttpResult hr2 = (HttpResult) msg.getData().getSerializable("result");
                if (hr2.isSuccess()) {
                    Intent intent2 = new Intent("com.obnovia.xunxin.biz.ysx.intent.action.refreshpartnergrouplist");
                    activity.sendBroadcast(intent2);
                    activity.reload();
                } else {
                    Toast.makeText(activity, hr2.message, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    final GroupDetailActivity activity;

    GroupDetailHandler(GroupDetailActivity a) {
        super();
        activity = a;
    }
}
