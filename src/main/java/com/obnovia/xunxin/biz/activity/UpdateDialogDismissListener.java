/*
 * Button callback that dismisses the CommonDialog passed in at construction and does nothing else.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateDialogDismissListener implements ButtonCallback {
    final MainActivity activity;

    /**
     * Set once in the constructor, so each instance closes exactly one dialog.
     */
    private final CommonDialog dialog;

    UpdateDialogDismissListener(MainActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
