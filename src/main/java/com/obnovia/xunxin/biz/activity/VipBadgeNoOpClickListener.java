/*
 * Click listener built with a MainActivity; its onClick has an empty body, so every click is
 * ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class VipBadgeNoOpClickListener implements OnClickListener {

    final MainActivity activity;

    VipBadgeNoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
