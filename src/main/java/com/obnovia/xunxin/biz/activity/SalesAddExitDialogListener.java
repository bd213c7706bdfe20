/*
 * Dialog callback that closes its dialog and then ends SalesAddActivity, the same steps as
 * SalesAddExitConfirmListener.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesAddExitDialogListener implements ButtonCallback {
    final SalesAddActivity activity;
    private final CommonDialog dialog;

    SalesAddExitDialogListener(SalesAddActivity _activity, CommonDialog _dialog) {
        activity = _activity;
        dialog = _dialog;
    }

    @Override
    public void onButtonClick() {
        // The dialog goes before finish() so its window is not left attached to a finishing
        // activity.
        this.dialog.dismiss();
        activity.finish();
    }
}
