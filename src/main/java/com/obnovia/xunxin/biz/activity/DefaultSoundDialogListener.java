/*
 * Click handler for the sound dialog's default option. It shows 系统默认 on the settings screen,
 * stores default notification as true in the shared account settings, then dismisses the dialog it
 * was built with.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;

import com.obnovia.srv.im.account.AccountSettings;

/**
 *
 * @ClassName : DefaultSoundDialogListener
 * @Description : 默认声音
 *
 */
class DefaultSoundDialogListener implements View.OnClickListener {
    final SettingActivity activity;
    private final AlertDialog dialog;

    DefaultSoundDialogListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.soundLabel.setText("系统默认");
        AccountSettings.getInstance().setDefaultNotify(true);
        dialog.dismiss();
    }
}
