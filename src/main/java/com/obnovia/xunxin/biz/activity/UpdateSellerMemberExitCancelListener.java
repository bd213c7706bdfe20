/*
 * Cancel callback for the member editor's discard dialog. It only dismisses the dialog, so the
 * editor stays open with its edits intact.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateSellerMemberExitCancelListener implements ButtonCallback {

    final UpdateSellerMemberActivity activity;

    /**
     * The dialog this callback closes, supplied at construction.
     */
    private final CommonDialog dialog;

    UpdateSellerMemberExitCancelListener(UpdateSellerMemberActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }

}
