/*
 * Handles the coupon prize save reply on the main thread, acting only on message code 25. It first
 * hides the waiting overlay. On success it broadcasts the refresh-prize action and shows the
 * add-success dialog. On failure it shows the server message in a long toast.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

class AddPrizeCouponsResultHandler extends Handler {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsResultHandler(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        HttpResult result = (HttpResult) bundle.getSerializable("result");
        switch (msg.what) {
            case 25:
                activity.waitingLayout.setVisibility(View.GONE);
                if (result.isSuccess()) {
                    Intent refreshIntent = new Intent();
                    refreshIntent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshprize");
                    // The broadcast goes out before the dialog appears, so it is sent no matter
                    // what the user does with the dialog.
                    activity.sendBroadcast(refreshIntent);
                    activity.showAddSuccessDialog();
                } else {
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }
}
