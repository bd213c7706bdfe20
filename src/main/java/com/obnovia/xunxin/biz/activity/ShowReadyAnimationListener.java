/*
 * Only the start of the ready panel's show animation does anything; repeat and end are empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the ready panel shown while it slides in.
 */
class ShowReadyAnimationListener implements Animation.AnimationListener {

	final StoreExaminationActivity activity;

	ShowReadyAnimationListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The panel is set VISIBLE as the slide begins, because a GONE view would not draw the
		// animation at all.
		activity.readyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
