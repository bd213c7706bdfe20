/*
 * Button callback for the password screen's dialog: it dismisses the dialog it was built with,
 * then finishes the StoreEditorpassActivity.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PasswordDialogCallback implements ButtonCallback{

    final StoreEditorpassActivity activity;
    /**
     * The dialog this callback closes, supplied by whoever creates the callback.
     */
    private final CommonDialog dialog;

    PasswordDialogCallback(StoreEditorpassActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        activity.finish();
    }
}
