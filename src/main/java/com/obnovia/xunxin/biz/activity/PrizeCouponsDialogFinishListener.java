/*
 * Dialog button callback that dismisses the given CommonDialog and then finishes the coupon-prize
 * editor, leaving any unsaved edits behind.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PrizeCouponsDialogFinishListener implements ButtonCallback {

    PrizeCouponsDialogFinishListener(EditorPrizeCouponsActivity editorprizecouponsactivity, CommonDialog commondialog)
    {
        activity = editorprizecouponsactivity;
        dialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        // Dismiss comes first, so the dialog is closed before its activity finishes.
        dialog.dismiss();
        activity.finish();
    }

    final EditorPrizeCouponsActivity activity;
    private final CommonDialog dialog;
}
