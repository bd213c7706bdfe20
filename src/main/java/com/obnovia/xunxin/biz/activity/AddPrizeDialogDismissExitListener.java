/*
 * Dialog button callback that closes both the dialog and the prize screen: it dismisses the given
 * CommonDialog, then finishes AddPrizeActivity.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AddPrizeDialogDismissExitListener implements ButtonCallback {

    final AddPrizeActivity activity;
    private final CommonDialog dialog;

    AddPrizeDialogDismissExitListener(AddPrizeActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onButtonClick() {
        // Dismiss runs first so the dialog is gone before its host finishes.
        dialog.dismiss();
        activity.finish();
    }
}
