/*
 * Dialog button callback that closes the dialog and the coupon prize screen together: it dismisses
 * the given CommonDialog and then finishes AddPrizeCouponsActivity.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AddPrizeCouponsDialogDismissExitListener implements ButtonCallback {

    final AddPrizeCouponsActivity activity;
    private final CommonDialog dialog;

    AddPrizeCouponsDialogDismissExitListener(AddPrizeCouponsActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onButtonClick() {
        // Dismissing comes first, so the dialog goes away before its host activity finishes.
        dialog.dismiss();
        activity.finish();
    }
}
