/*
 * Animation listener for the hide animation started by the close click. When the animation ends it
 * sets the coupon list layout to GONE, so the layout disappears only after the exit animation.
 * Start and repeat are no-ops.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class CouponListHideAnimationListener implements Animation.AnimationListener {

    final CouponListHideClickListener hideClickListener;

    CouponListHideAnimationListener(CouponListHideClickListener hideClickListener) {
        this.hideClickListener = hideClickListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hideClickListener.activity.couponsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
