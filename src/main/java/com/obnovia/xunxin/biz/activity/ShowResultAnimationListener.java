/*
 * Only the start of the result panel's show animation does anything; repeat and end are empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the result panel shown while it slides in.
 */
class ShowResultAnimationListener implements Animation.AnimationListener {

	final StoreExaminationActivity activity;

	ShowResultAnimationListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The result panel is endBottomLayout. It is set VISIBLE as the slide begins, so the
		// animation shows from its first frame.
		activity.endBottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
