package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class LoginExpiredDialogListener implements ButtonCallback {
    private final CommonDialog dialog;

    final SplashLoginHandler activity;

    LoginExpiredDialogListener(final SplashLoginHandler activity, final CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        activity.activity.gotoLogin();
        dialog.dismiss();
    }
}
