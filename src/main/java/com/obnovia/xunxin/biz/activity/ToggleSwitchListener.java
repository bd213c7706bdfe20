/*
 * Each click flips the vibration-notification setting in account settings and updates the vibrate
 * switch image to match: xunxin_close after turning off, xunxin_open after turning on.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.srv.im.account.AccountSettings;
import com.obnovia.xunxin.biz.ysx.R;

/**
 *
 * @ClassName : ToggleSwitchListener
 * @Description : 点击切换开关
 *
 */
class ToggleSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    ToggleSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored setting, not the image, decides the direction, so each click inverts whatever
        // is stored.
        if (AccountSettings.getInstance().isVibraNotify()) { // 打开震动
            AccountSettings.getInstance().setVibraNotify(false);
            activity.vibrateSwitch.setImageResource(R.drawable.xunxin_close);
        } else {
            AccountSettings.getInstance().setVibraNotify(true);
            activity.vibrateSwitch.setImageResource(R.drawable.xunxin_open);
        }
    }
}
