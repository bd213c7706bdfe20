/*
 * Acts only when an animation ends in StoreExaminationActivity. It then sets endBottomLayout to
 * GONE, so the panel no longer takes space or touches once it is off screen. Start and repeat do
 * nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the result panel once it has slid out.
 */
class HideReadyAnimationListener implements Animation.AnimationListener {

	final StoreExaminationActivity activity;

	HideReadyAnimationListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.endBottomLayout.setVisibility(View.GONE);
	}
}
