/*
 * Animation listener owned by an AddPresentCouponItemClickListener that sets the owner activity's
 * coupons layout to GONE once the animation ends; start and repeat events are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class HideListAnimationListener implements AnimationListener {
	final AddPresentCouponItemClickListener owner;

	HideListAnimationListener(AddPresentCouponItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		owner.activity.couponsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
