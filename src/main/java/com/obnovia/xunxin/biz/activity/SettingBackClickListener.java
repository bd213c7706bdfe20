/*
 * Closes the settings screen on a click by finishing the activity it was given.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 *
 * @ClassName : SettingBackClickListener
 * @Description : 点击返回事件
 *
 */
class SettingBackClickListener implements View.OnClickListener {
    /**
     * Finishes SettingActivity when clicked.
     */
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() ends SettingActivity, and no result is set before it.
        activity.finish();
    }
}
