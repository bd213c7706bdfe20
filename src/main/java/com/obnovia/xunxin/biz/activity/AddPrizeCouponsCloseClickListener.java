/*
 * Click listener that closes the coupon prize screen by finishing AddPrizeCouponsActivity straight
 * away, without any prompt.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AddPrizeCouponsCloseClickListener implements View.OnClickListener {

    final AddPrizeCouponsActivity activity;

    AddPrizeCouponsCloseClickListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
