/*
 * Animation listener that hides goodsBackground as soon as the animation starts and removes
 * goodsPanel from layout once it ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class SelectZhuanquAnimationListener implements Animation.AnimationListener {
	final SelectZhuanquActivity activity;

	SelectZhuanquAnimationListener(SelectZhuanquActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE makes isShown false, which SelectZhuanquBackListener uses to choose between
		// collapsing and finishing.
		activity.goodsPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.goodsBackground.setVisibility(View.GONE);
	}
}
