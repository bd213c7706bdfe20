/*
 * Confirm callback for the "account already logged in" dialog shown by the splash handler: it
 * sends the user to the login flow, then dismisses the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class LoginExpiredDialogListener implements ButtonCallback {
    private final CommonDialog dialog;

    final SplashLoginHandler handler;

    LoginExpiredDialogListener(final SplashLoginHandler handler, final CommonDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick() {
        handler.activity.gotoLogin();
        dialog.dismiss();
    }
}
