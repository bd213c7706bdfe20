/*
 * Cancel callback for the seller editor's discard dialog. It closes only the dialog, so editing
 * continues.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateSellerExitCancelListener implements ButtonCallback {

	final UpdateSellerActivity activity;
    /**
     * The dialog this callback closes, supplied at construction.
     */
    private final CommonDialog dialog;

    UpdateSellerExitCancelListener(UpdateSellerActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }

}
