/*
 * Dialog callback that asks for the current goods to be reloaded and then closes both the dialog
 * and SalesEditorActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesEditorRefreshDialogListener implements ButtonCallback {
    final SalesEditorActivity activity;
    private final CommonDialog dialog;

    SalesEditorRefreshDialogListener(SalesEditorActivity _activity, CommonDialog _dialog) {
        activity = _activity;
        dialog = _dialog;
    }

    @Override
    public void onButtonClick() {
        Intent intent = new Intent();
        // The broadcast goes out before the activity finishes; whatever receives refreshNowGoods
        // does the reloading.
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
        activity.sendBroadcast(intent);
        this.dialog.dismiss();
        activity.finish();
    }
}
