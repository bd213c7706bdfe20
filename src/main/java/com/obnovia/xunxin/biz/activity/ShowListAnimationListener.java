package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Show animation of a coupon list (CouponsListShowClickListener, ToggleListClickListener). The
 * list is made visible before the animation starts, so nothing is left to do here.
 */
class ShowListAnimationListener implements AnimationListener {
	final View.OnClickListener owner;

	ShowListAnimationListener(View.OnClickListener owner) {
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
