/*
 * Confirms leaving SalesAddActivity by dismissing the dialog and then finishing the activity.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesAddExitConfirmListener implements ButtonCallback {

    final SalesAddActivity activity;
    private final CommonDialog dialog;
    SalesAddExitConfirmListener(SalesAddActivity _activity, CommonDialog _dialog) {
        activity = _activity;
        dialog = _dialog;
    }

    @Override
    public void onButtonClick() {
        // Dismissing first keeps the dialog window from outliving the activity that owns it.
        this.dialog.dismiss();
        activity.finish();
    }
}
