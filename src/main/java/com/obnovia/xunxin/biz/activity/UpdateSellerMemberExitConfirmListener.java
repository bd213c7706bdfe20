/*
 * Confirm callback for the member editor's discard dialog. It dismisses the dialog and finishes
 * the activity, so unsaved edits are lost.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateSellerMemberExitConfirmListener implements ButtonCallback {

    final UpdateSellerMemberActivity activity;

    private final CommonDialog dialog;

    UpdateSellerMemberExitConfirmListener(UpdateSellerMemberActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        // Dismissed before finish, while the activity is still running.
        dialog.dismiss();
        activity.finish();
    }

}
