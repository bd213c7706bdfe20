/*
 * Shows the coupon list with its show animation, but only while the list is hidden. Clicks while
 * it is visible do nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.xunxin.biz.ysx.R;

class ToggleListClickListener implements View.OnClickListener {
	
	final EditorPrizeCouponsActivity activity;
	
	ToggleListClickListener(final EditorPrizeCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		Animation animation = null;
		if (activity.couponsLayout.getVisibility() == View.GONE) {
			// Hides the soft keyboard first so it does not cover the list as it slides in.
			DeviceInfo.hideSoftInput(activity);
			// Made visible before animating, since a GONE view would not draw the animation.
			activity.couponsLayout.setVisibility(View.VISIBLE);
			animation = AnimationUtils.loadAnimation(activity, R.anim.catslist_show);
			animation.setAnimationListener(new ShowListAnimationListener(this));
			activity.couponsLayout.startAnimation(animation);
		}
	}

}
