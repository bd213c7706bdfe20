/*
 * Reacts to an animation on the ad add-and-edit screen. When it starts, the owner's goods layout
 * background is hidden, and when it ends, the goods layout itself is hidden.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 广告添加和编辑页的动画效果监听器
 */
class AdAnimationListener implements Animation.AnimationListener {
	
	final AdAddAndEditActivity owner;

	AdAnimationListener(AdAddAndEditActivity activity) {
		owner = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.goodsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.goodsLayoutBg.setVisibility(View.GONE);
	}
	
}
