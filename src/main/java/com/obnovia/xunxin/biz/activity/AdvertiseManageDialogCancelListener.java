/*
 * Dialog button callback that only dismisses the given CommonDialog, leaving
 * AdvertiseManageActivity and its edits as they are. The activity reference is not used.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AdvertiseManageDialogCancelListener implements ButtonCallback {
    final AdvertiseManageActivity activity;
    private final CommonDialog dialog;

    AdvertiseManageDialogCancelListener(AdvertiseManageActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
