/*
 * Reveals the coupons layout of AddPresentCouponsActivity with the catslist_show animation, with
 * ShowListAnimationListener attached to follow it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.xunxin.biz.ysx.R;

class CouponsListShowClickListener implements OnClickListener {
	final AddPresentCouponsActivity activity;

	CouponsListShowClickListener(AddPresentCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Animation anim = null;
		// Acts only when the layout is GONE, so taps while it is shown do not restart the
		// animation. The view is made VISIBLE before animating because a GONE view is not drawn,
		// and the soft keyboard is hidden first.
		if (activity.couponsLayout.getVisibility() == View.GONE) {
			DeviceInfo.hideSoftInput(activity);
			activity.couponsLayout.setVisibility(View.VISIBLE);
			anim = AnimationUtils.loadAnimation(activity, R.anim.catslist_show);
			anim.setAnimationListener(new ShowListAnimationListener(this));
			activity.couponsLayout.startAnimation(anim);
		}
	}
}
