/*
 * Click handler that opens SettingActivity from MainActivity with no extras, leaving MainActivity
 * in place underneath.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class SettingClickListener implements OnClickListener {

    final MainActivity activity;

    SettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
