/*
 * Dialog button callback that dismisses the CommonDialog it holds and then finishes the
 * StoreyijianActivity, so pressing the button also leaves that screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SuggestDialogListener implements ButtonCallback {
    final StoreyijianActivity activity;
    private final CommonDialog dialog;

    SuggestDialogListener(StoreyijianActivity mainActivity, CommonDialog dia) {
        this.activity = mainActivity;
        this.dialog = dia;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.finish();
    }
}
