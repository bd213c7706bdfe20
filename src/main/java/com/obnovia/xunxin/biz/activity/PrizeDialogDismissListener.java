/*
 * Dialog button callback that only dismisses the given CommonDialog, keeping the prize editor open
 * with its current input. It is the counterpart of PrizeDialogFinishListener, which also finishes
 * the editor.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PrizeDialogDismissListener implements ButtonCallback {

    PrizeDialogDismissListener(EditorPrizeActivity editorprizeactivity, CommonDialog commondialog)
    {
        activity = editorprizeactivity;
        dialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        dialog.dismiss();
    }

    final EditorPrizeActivity activity;
    private final CommonDialog dialog;
}
