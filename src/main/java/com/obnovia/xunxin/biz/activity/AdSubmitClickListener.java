/*
 * Click handler for the ad add/edit screen that only hides that activity's category list, whatever
 * view was tapped.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdSubmitClickListener implements View.OnClickListener {

    final AdAddAndEditActivity activity;

    AdSubmitClickListener(AdAddAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideCategoryList();
    }
}
