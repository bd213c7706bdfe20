/*
 * Back-button listener: if isModified reports unsaved advert changes it shows the discard dialog;
 * otherwise it finishes the activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdvertiseManageBackClickListener implements View.OnClickListener {

    final AdvertiseManageActivity activity;

    AdvertiseManageBackClickListener(AdvertiseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isModified()) {
            activity.showDiscardDialog();
        } else {
            activity.finish();
        }
    }
}
