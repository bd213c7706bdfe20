package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 *
 * @ClassName : BackClickListener3
 * @Description : 点击返回事件
 *
 */
class BackClickListener3 implements View.OnClickListener {
    /**
     * Finishes SettingActivity when clicked.
     */
    final SettingActivity activity;

    BackClickListener3(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
