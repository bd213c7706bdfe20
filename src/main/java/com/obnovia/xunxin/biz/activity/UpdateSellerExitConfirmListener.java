/*
 * Confirm callback for the seller editor's discard dialog. It dismisses the dialog, then finishes
 * the activity, dropping any unsaved edits.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateSellerExitConfirmListener implements ButtonCallback {

	final UpdateSellerActivity activity;
	
    private final CommonDialog dialog;

    UpdateSellerExitConfirmListener(UpdateSellerActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        // Dismissed before finish, while the host activity is still running.
        dialog.dismiss();
        activity.finish();
    }

}
