/*
 * Animation listener for the hide animation started by a coupon tap. When the animation ends it
 * sets the coupon list layout to GONE, so the list stays visible until it has slid out. The start
 * and repeat callbacks do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class CouponItemHideAnimationListener implements Animation.AnimationListener {

    final AddPrizeCouponsItemClickListener itemClickListener;

    CouponItemHideAnimationListener(AddPrizeCouponsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        itemClickListener.activity.couponsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
