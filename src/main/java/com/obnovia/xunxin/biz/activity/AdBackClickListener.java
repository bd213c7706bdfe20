/*
 * Back-button handler for the ad editing screen. When the activity reports edits it asks before
 * discarding them; otherwise it closes the screen directly.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdBackClickListener implements View.OnClickListener {
    final AdAddAndEditActivity activity;

    AdBackClickListener(AdAddAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasEdited) {
            activity.showAbandonDialog();
        } else {
            activity.finish();
        }
    }
}
