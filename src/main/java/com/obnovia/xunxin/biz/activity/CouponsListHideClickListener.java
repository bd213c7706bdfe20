/*
 * Plays the catslist_hide animation on the coupons layout of AddPresentCouponsActivity. The layout
 * is set to GONE only when HideViewAnimationListener sees the animation end, so it stays visible
 * while the animation runs.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.xunxin.biz.ysx.R;

class CouponsListHideClickListener implements OnClickListener {
	final AddPresentCouponsActivity activity;

	CouponsListHideClickListener(AddPresentCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
		anim.setAnimationListener(new HideViewAnimationListener(this));
		activity.couponsLayout.startAnimation(anim);
	}

}
