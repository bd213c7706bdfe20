/*
 * Dialog button callback for the ad add or edit screen that always dismisses its dialog and then
 * finishes the activity, but only when built with finishOnConfirm true.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DialogDismissCallback implements ButtonCallback {
    final AdAddAndEditActivity activity;
    private final CommonDialog dialog;
    /**
     * Fixed per instance; false makes the button only close the dialog.
     */
    private final boolean finishOnConfirm;

    DialogDismissCallback(AdAddAndEditActivity activity, CommonDialog dialog, boolean finishOnConfirm) {
        this.activity = activity;
        this.dialog = dialog;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        if(finishOnConfirm) {
            activity.finish();
        }
    }
}
