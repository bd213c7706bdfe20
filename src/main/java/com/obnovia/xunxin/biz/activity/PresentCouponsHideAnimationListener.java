/*
 * End callback for the hide animation started by PresentCouponsHideListClickListener. When the
 * animation ends, the coupon list panel is set to GONE, so it stops taking space and touches only
 * after the slide-out has played.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class PresentCouponsHideAnimationListener implements android.view.animation.Animation.AnimationListener {

    PresentCouponsHideAnimationListener(PresentCouponsHideListClickListener presentcouponshidelistclicklistener)
    {
        owner = presentcouponshidelistclicklistener;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // The panel is reached through owner.activity, so this is the same view the animation ran
        // on.
        owner.activity.listLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    final PresentCouponsHideListClickListener owner;
}
