/*
 * Confirm-button callback of the upgrade dialog: it closes the dialog and opens RechargeActivity
 * only when the network is available.
 */
package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.util.NetworkUtil;
import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.biz.activity.RechargeActivity;

class UpgradeClickListener implements ButtonCallback {
    private final CommonDialog dialog;
    private final Context context;
    private final int grade;

    UpgradeClickListener(CommonDialog dialog, Context context, int grade) {
        this.dialog = dialog;
        this.context = context;
        this.grade = grade;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        if (NetworkUtil.isNetworkAvailable(context)) {
            Intent intent = new Intent();
            intent.setClass(context, RechargeActivity.class);
            // A negative grade sends no extra, so the recharge screen gets no target grade; 0 and
            // above are passed as "tograde". With no network, the dialog still closes but nothing
            // opens.
            if (grade >= 0) {
                intent.putExtra("tograde", grade);
            }
            context.startActivity(intent);
        }
    }
}
