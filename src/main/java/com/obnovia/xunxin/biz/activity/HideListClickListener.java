/*
 * Plays the hide animation on the coupon list layout when clicked. The layout's visibility is left
 * to the attached animation listener.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.xunxin.biz.ysx.R;

class HideListClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	HideListClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Loaded fresh on each click so every run gets its own listener.
		final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
		animation.setAnimationListener(new PrizeCouponsHideListAnimationListener(this));
		activity.couponsLayout.startAnimation(animation);
	}

}
