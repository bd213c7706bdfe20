/*
 * Animation listener with the same effect as SelectZhuanquAnimationListener: goodsBackground is
 * hidden when the animation starts and goodsPanel set GONE when it ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class SelectZhuanquHideAnimationListener implements Animation.AnimationListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquHideAnimationListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removing the panel only at the end lets its animation play out first.
		activity.goodsPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.goodsBackground.setVisibility(View.GONE);
	}
}
