/*
 * Dialog button callback that closes only the given CommonDialog. The coupon-present editor behind
 * it stays open with its current input.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PresentCouponsDialogDismissListener implements ButtonCallback {

    PresentCouponsDialogDismissListener(EditorPresentCouponsActivity editorpresentcouponsactivity, CommonDialog commondialog)
    {
        activity = editorpresentcouponsactivity;
        dialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        // Nothing else happens on this press, so the user returns to editing.
        dialog.dismiss();
    }

    final EditorPresentCouponsActivity activity;
    private final CommonDialog dialog;
}
