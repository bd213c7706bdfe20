/*
 * Click listener that forwards every click to the settings activity's showSoundDialog and keeps no
 * state besides that activity reference.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 *
 * @ClassName : ActionClickListener
 * @Description : 点击提示音
 *
 */
class ActionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ActionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSoundDialog();
    }
}
