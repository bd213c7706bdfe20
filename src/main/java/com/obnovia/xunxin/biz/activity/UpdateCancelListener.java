/*
 * Cancel callback for the update dialog: it dismisses the dialog and removes the "MainActivity"
 * entry from CommonDialog's stack, the same cleanup the confirm path does.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateCancelListener implements ButtonCallback {
    final UpdateCheckReceiver receiver;
    private final CommonDialog dialog;

    UpdateCancelListener(final UpdateCheckReceiver receiver, final CommonDialog dialog) {
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        CommonDialog.removeStack("MainActivity");
    }
}
