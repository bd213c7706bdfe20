package com.obnovia.xunxin.biz.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Show animation of the coupon list. The list is made visible before the animation starts, so
 * nothing is left to do here.
 */
class CouponListShowAnimationListener implements AnimationListener {
	final CouponListToggleClickListener owner;

	CouponListShowAnimationListener(CouponListToggleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
