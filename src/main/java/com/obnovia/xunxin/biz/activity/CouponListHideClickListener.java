/*
 * Click listener that plays the catslist_hide animation on the coupon list layout. This listener
 * does not set GONE itself; CouponListHideAnimationListener does that when the animation ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.xunxin.biz.ysx.R;

class CouponListHideClickListener implements View.OnClickListener {

    final AddPrizeCouponsActivity activity;

    CouponListHideClickListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation hideAnim = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
        hideAnim.setAnimationListener(new CouponListHideAnimationListener(this));
        activity.couponsLayout.startAnimation(hideAnim);
    }
}
