package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class UpdateCancelListener implements ButtonCallback {
    final UpdateCheckReceiver activity;
    private final CommonDialog dialog;

    UpdateCancelListener(final UpdateCheckReceiver activity, final CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
        CommonDialog.removeStack("MainActivity");
    }
}
