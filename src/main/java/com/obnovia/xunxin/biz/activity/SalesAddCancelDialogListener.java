/*
 * Closes the cancel dialog shown by SalesAddActivity and leaves the add screen open.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesAddCancelDialogListener implements ButtonCallback {

    final SalesAddActivity activity;
    /**
     * This is the dialog this callback belongs to; it is the only thing a click changes.
     */
    private final CommonDialog dialog;

    SalesAddCancelDialogListener(SalesAddActivity _activity, CommonDialog _dialog) {
        activity = _activity;
        dialog = _dialog;
    }

    @Override
    public void onButtonClick() {
        this.dialog.dismiss();
    }
}
