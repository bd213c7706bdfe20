/*
 * Click handler that closes the coupon management screen by finishing the activity it holds.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class CouponsCloseListener implements View.OnClickListener {

    final StoreCouponsManageActivity activity;

    CouponsCloseListener(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}
