/*
 * Only the start of the scanning panel's show animation does anything; repeat and end are empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the scanning panel shown while it slides in.
 */
class ShowScanningAnimationListener implements Animation.AnimationListener {

	final StoreExaminationActivity activity;

	ShowScanningAnimationListener(StoreExaminationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The scanning panel is scanningBottomLayout. It is set VISIBLE as the slide begins, so
		// the animation shows from its first frame.
		activity.scanningBottomLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
