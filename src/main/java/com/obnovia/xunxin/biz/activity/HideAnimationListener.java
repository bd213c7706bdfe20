/*
 * Hides the parent activity's coupon list once its animation ends. The start and repeat callbacks
 * do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	
	final EditorPrizeCouponItemClickListener parent;
	
	HideAnimationListener(final EditorPrizeCouponItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Set at the end rather than the start so the layout stays visible while it animates.
		parent.activity.couponsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
