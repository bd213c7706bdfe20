/*
 * Confirm callback for a dialog on the store account screen that closes the dialog and then
 * finishes the activity, leaving the screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class StoreAccountExitListener implements ButtonCallback {
    final StoreAccountActivity activity;
    private final CommonDialog dialog;

    StoreAccountExitListener(final StoreAccountActivity activity, final CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.finish();
    }
}
