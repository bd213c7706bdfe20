/*
 * Shows the waiting overlay, then calls loadAds and afterwards saveAds on AdvertiseManageActivity,
 * in that order.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdvertiseManageRefreshClickListener implements View.OnClickListener {

    final AdvertiseManageActivity activity;

    AdvertiseManageRefreshClickListener(AdvertiseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.waitingLayout.setVisibility(View.VISIBLE);
        activity.loadAds();
        activity.saveAds();
    }
}
