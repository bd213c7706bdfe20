/*
 * Opens or closes the coupon picker list, depending on whether the layout is currently GONE.
 * Opening hides the soft keyboard, makes the list visible and plays the show animation. Closing
 * hides the list at once, with no animation.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.xunxin.biz.ysx.R;

/**
 * 优惠券选择切换点击
 */
class CouponListToggleClickListener implements View.OnClickListener {
    final AddPrizeCouponsActivity activity;

    CouponListToggleClickListener(AddPrizeCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Animation anim = null;
        if (activity.couponsLayout.getVisibility() == View.GONE) {
            DeviceInfo.hideSoftInput(activity);
            // The layout is made VISIBLE before the show animation starts so the animation is
            // drawn on screen.
            activity.couponsLayout.setVisibility(View.VISIBLE);
            anim = AnimationUtils
                    .loadAnimation(activity, R.anim.catslist_show);
            anim.setAnimationListener(new CouponListShowAnimationListener(this));
            activity.couponsLayout.startAnimation(anim);
        } else {
            // Closing here skips the hide animation that the other close paths use.
            activity.couponsLayout.setVisibility(View.GONE);
        }
    }
}
