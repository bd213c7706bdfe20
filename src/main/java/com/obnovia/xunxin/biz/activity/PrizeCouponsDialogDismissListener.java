/*
 * Dialog button callback that dismisses the given CommonDialog and nothing else, so the
 * coupon-prize editor behind it stays open with its edits intact.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PrizeCouponsDialogDismissListener implements ButtonCallback {

    PrizeCouponsDialogDismissListener(EditorPrizeCouponsActivity editorprizecouponsactivity, CommonDialog commondialog)
    {
        activity = editorprizecouponsactivity;
        dialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        dialog.dismiss();
    }

    final EditorPrizeCouponsActivity activity;
    private final CommonDialog dialog;
}
