package com.obnovia.xunxin.biz.activity;

import android.view.animation.Animation;

/**
 * The category panel and its background are made visible before the show animation starts, so
 * nothing is left to do here; the hide counterpart is GoodsAddAnimListener.
 */
class AnimationShowListener implements Animation.AnimationListener {
	final GoodsAddActivity activity;

	AnimationShowListener(GoodsAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
