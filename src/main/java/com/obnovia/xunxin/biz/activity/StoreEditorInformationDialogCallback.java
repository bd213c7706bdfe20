/*
 * Button callback for the store information screen's dialog. It dismisses the dialog, opens
 * MainActivity when the activity's editType is 1, and then finishes the activity in every case.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class StoreEditorInformationDialogCallback implements ButtonCallback{

    final StoreEditorInformationActivity activity;
    private final CommonDialog dialog;

    StoreEditorInformationDialogCallback(StoreEditorInformationActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        // For any other editType the screen just closes, returning to whatever started it.
        if (activity.editType == 1) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
