/*
 * Click handler for the dialog's 迅信提示音 option. It shows that label on the settings screen, stores
 * default notification as false in account settings and dismisses the dialog;
 * DefaultSoundDialogListener does the same with true.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.AlertDialog;
import android.view.View;

import com.obnovia.srv.im.account.AccountSettings;

/**
 *
 * @ClassName : PromptSoundDialogListener
 * @Description : 迅信提示点击事件
 *
 */
class PromptSoundDialogListener implements View.OnClickListener {
    final SettingActivity activity;
    private final AlertDialog dialog;

    PromptSoundDialogListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.soundLabel.setText("迅信提示音");
        AccountSettings.getInstance().setDefaultNotify(false);
        dialog.dismiss();
    }
}
