package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Submit button. It hands submission to the activity's submitAd.
 */
class AdAddAndEditClickListener2 implements View.OnClickListener{

    final AdAddAndEditActivity activity;

    AdAddAndEditClickListener2(AdAddAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAd();
    }
}
