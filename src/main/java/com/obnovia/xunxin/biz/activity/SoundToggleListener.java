/*
 * Each click flips the sound-notification setting. It reads the current value from account
 * settings, stores the opposite, swaps the switch image and hides or shows the sound choice row.
 * When sound is turned on, the label is restored from the stored default-notify choice, so the row
 * matches what the dialog listeners saved.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.ysx.R;

/**
 *
 * @ClassName : SoundToggleListener
 * @Description : 点击声音提示
 *
 */
class SoundToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    SoundToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AccountSettings.getInstance().isNotifySound()) { // 打开声音提示
            AccountSettings.getInstance().setNotifySound(false);
            activity.soundSwitch.setImageResource(R.drawable.xunxin_close);
            // soundLayout is hidden while sound is off.
            activity.soundLayout.setVisibility(View.GONE);
        } else {
            AccountSettings.getInstance().setNotifySound(true);
            activity.soundSwitch.setImageResource(R.drawable.xunxin_open);
            activity.soundLayout.setVisibility(View.VISIBLE);
            if (AccountSettings.getInstance().isDefaultNotify()) { // 系统音
                activity.soundLabel.setText("系统默认");
            } else { // 迅信提示音
                activity.soundLabel.setText("迅信提示音");
            }
        }
    }
}
