/*
 * Dialog button callback that only dismisses the given CommonDialog and leaves
 * AddPrizeCouponsActivity open. The stored activity reference is not used in the callback.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AddPrizeCouponsDialogCancelListener implements ButtonCallback {

    final AddPrizeCouponsActivity activity;
    private final CommonDialog dialog;

    AddPrizeCouponsDialogCancelListener(AddPrizeCouponsActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
