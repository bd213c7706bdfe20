package com.obnovia.xunxin.biz.activity;

import android.view.animation.Animation;

/**
 * Show animation of the industry panel; the panel is made visible before the animation starts,
 * so nothing is left to do here.
 */
class AnimShowListener implements Animation.AnimationListener {

	final AdPointSetActivity activity;

	AnimShowListener(AdPointSetActivity activity) {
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
