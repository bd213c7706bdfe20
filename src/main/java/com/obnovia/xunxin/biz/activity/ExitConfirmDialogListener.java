/*
 * Dialog button handler that first dismisses its dialog and then finishes the
 * StoreEditorInfoActivity behind it, whichever button was pressed.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class ExitConfirmDialogListener implements DialogInterface.OnClickListener{

    final StoreEditorInfoActivity activity;

    ExitConfirmDialogListener(StoreEditorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
