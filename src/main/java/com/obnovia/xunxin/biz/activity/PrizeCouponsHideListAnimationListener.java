/*
 * Hide animation of the prize coupons list. The coupon layout is set to GONE only after the
 * animation ends, so the list stays visible while it animates out.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class PrizeCouponsHideListAnimationListener implements Animation.AnimationListener {
	
	final HideListClickListener parent;
	
	PrizeCouponsHideListAnimationListener(final HideListClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		parent.activity.couponsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
