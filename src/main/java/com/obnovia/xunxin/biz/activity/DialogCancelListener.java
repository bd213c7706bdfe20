/*
 * Button callback that only dismisses the CommonDialog handed to its constructor; the
 * StoreYaoYaoManageActivity it also holds stays open.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DialogCancelListener implements ButtonCallback {
    final StoreYaoYaoManageActivity activity;
    private final CommonDialog dialog;

    DialogCancelListener(StoreYaoYaoManageActivity mainActivity, CommonDialog dia) {
        this.activity = mainActivity;
        this.dialog = dia;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
