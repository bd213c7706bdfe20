/*
 * Forwards a click on the publish button to the activity's submitAd. The listener keeps no state
 * of its own.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdPublishClickListener implements View.OnClickListener{

    final AdAddAndEditActivity activity;

    AdPublishClickListener(AdAddAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAd();
    }
}
