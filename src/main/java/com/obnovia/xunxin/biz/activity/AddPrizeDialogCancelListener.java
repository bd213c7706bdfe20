/*
 * Dialog button callback that only dismisses the given CommonDialog and leaves AddPrizeActivity
 * open. The activity reference is kept but not used.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class AddPrizeDialogCancelListener implements ButtonCallback {

    final AddPrizeActivity activity;
    private final CommonDialog dialog;

    AddPrizeDialogCancelListener(AddPrizeActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
