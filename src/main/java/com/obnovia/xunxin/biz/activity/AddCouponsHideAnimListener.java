/*
 * Runs the hide animation of the coupon screen's goods panel. The background is removed when the
 * animation begins; the goods layout stays until the animation ends and is removed then.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class AddCouponsHideAnimListener implements Animation.AnimationListener {

	final AddCouponsActivity activity;

	AddCouponsHideAnimListener(AddCouponsActivity addCouponsActivity) {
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
