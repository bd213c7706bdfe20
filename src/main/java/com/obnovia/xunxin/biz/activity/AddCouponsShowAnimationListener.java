package com.obnovia.xunxin.biz.activity;

import android.view.animation.Animation;

/**
 * Show animation of the category panel. The panel and its background are made visible before the
 * animation starts, so nothing is left to do here.
 */
class AddCouponsShowAnimationListener implements Animation.AnimationListener {

	final AddCouponsActivity activity;

	AddCouponsShowAnimationListener(AddCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
