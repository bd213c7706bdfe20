/*
 * Hides the goods panel of the coupon screen around its animation. goodsBackground disappears at
 * the start, while goodsLayout stays visible while it moves and is set to GONE only when the
 * animation ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class AddCouponsHideAnimListenerAlt implements Animation.AnimationListener {

	final AddCouponsActivity activity;

	AddCouponsHideAnimListenerAlt(AddCouponsActivity addCouponsActivity) {
		activity = addCouponsActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.goodsBackground.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.goodsLayout.setVisibility(View.GONE);
	}
}
