/*
 * Dialog button callback that closes the given CommonDialog and then finishes the coupon-present
 * editor, so any unsaved input is dropped.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PresentCouponsDialogFinishListener implements ButtonCallback {

    PresentCouponsDialogFinishListener(EditorPresentCouponsActivity editorpresentcouponsactivity, CommonDialog commondialog)
    {
        activity = editorpresentcouponsactivity;
        dialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        // The dialog is dismissed first, so its window is gone before the activity finishes.
        dialog.dismiss();
        activity.finish();
    }

    final EditorPresentCouponsActivity activity;
    private final CommonDialog dialog;
}
