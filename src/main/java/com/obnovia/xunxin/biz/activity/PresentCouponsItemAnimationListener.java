/*
 * End callback for the hide animation played after a coupon is picked in the list. Once the
 * slide-out finishes, it sets the list panel to GONE, as PresentCouponsHideAnimationListener does
 * for the hide button.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class PresentCouponsItemAnimationListener implements android.view.animation.Animation.AnimationListener {

    PresentCouponsItemAnimationListener(PresentCouponsItemClickListener presentcouponsitemclicklistener)
    {
        owner = presentcouponsitemclicklistener;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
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

    final PresentCouponsItemClickListener owner;
}
