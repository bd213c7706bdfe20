package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DialogDismissListener2 implements ButtonCallback {
    final MainActivity activity;

    private final CommonDialog dialog;

    DialogDismissListener2(MainActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        dialog.dismiss();
    }
}
