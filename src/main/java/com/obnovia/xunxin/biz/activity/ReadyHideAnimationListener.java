/*
 * Acts only when the animation ends; the start and repeat callbacks are left empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the ready panel once it has slid out.
 */
class ReadyHideAnimationListener implements Animation.AnimationListener {

	final StoreExaminationActivity activity;

	ReadyHideAnimationListener(StoreExaminationActivity activity) {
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
		// Hiding waits for the end, so the panel stays visible through the whole slide. GONE also
		// gives its layout space back.
		activity.readyLayout.setVisibility(View.GONE);
	}
}
