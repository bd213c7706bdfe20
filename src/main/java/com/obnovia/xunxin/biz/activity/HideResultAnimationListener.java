/*
 * Finishes a slide-out in StoreExaminationActivity by setting scanningBottomLayout to GONE, which
 * takes it out of layout rather than only hiding it. The start and repeat callbacks are left
 * empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the scanning panel once it has slid out.
 */
class HideResultAnimationListener implements Animation.AnimationListener {

	final StoreExaminationActivity activity;

	HideResultAnimationListener(StoreExaminationActivity activity) {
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
		activity.scanningBottomLayout.setVisibility(View.GONE);
	}
}
