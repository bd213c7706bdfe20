/*
 * Ties the hide animation of the ad-point goods panel to visibility. The background view is
 * removed when the animation starts; the goods layout is removed only in onAnimationEnd, so the
 * panel can still be seen while it animates.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class AdPointHideAnimListenerAlt implements Animation.AnimationListener {

	final AdPointSetActivity activity;

	AdPointHideAnimListenerAlt(AdPointSetActivity activity) {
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
