/*
 * Hides the goods panel of the ad-point screen in step with its hide animation. The dim background
 * goes as soon as the animation starts, while the panel itself stays visible until the animation
 * ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class AdPointHideAnimListener implements Animation.AnimationListener {

	final AdPointSetActivity activity;

	AdPointHideAnimListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.goodsBgView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.goodsLayout.setVisibility(View.GONE);
	}
}
