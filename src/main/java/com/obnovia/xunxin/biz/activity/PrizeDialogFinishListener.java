/*
 * Dialog button callback that dismisses the given CommonDialog and then finishes the prize editor,
 * so the screen closes once the button is pressed.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PrizeDialogFinishListener implements ButtonCallback {

    PrizeDialogFinishListener(EditorPrizeActivity editorprizeactivity, CommonDialog commondialog)
    {
        activity = editorprizeactivity;
        dialog = commondialog;
    }

    @Override
    public void onButtonClick()
    {
        dialog.dismiss();
        activity.finish();
    }

    final EditorPrizeActivity activity;
    private final CommonDialog dialog;
}
