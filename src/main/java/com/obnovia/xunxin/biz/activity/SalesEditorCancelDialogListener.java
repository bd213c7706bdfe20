/*
 * Closes the cancel dialog shown by SalesEditorActivity and leaves the editor open.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SalesEditorCancelDialogListener implements ButtonCallback {

    final SalesEditorActivity activity;
    /**
     * This dialog is dismissed on click; no other state is touched.
     */
    private final CommonDialog dialog;

    SalesEditorCancelDialogListener(SalesEditorActivity _activity, CommonDialog _dialog) {
        activity = _activity;
        dialog = _dialog;
    }

    @Override
    public void onButtonClick() {
        this.dialog.dismiss();
    }
}
