/*
 * Dialog button callback that dismisses the given CommonDialog and then finishes
 * AdvertiseManageActivity, dropping any unsaved advert changes.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AdvertiseManageConfirmExitListener implements ButtonCallback {

    final AdvertiseManageActivity activity;
    private final CommonDialog dialog;

    AdvertiseManageConfirmExitListener(AdvertiseManageActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onButtonClick() {
        // Dismissing first means the dialog is gone before its host activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
