/*
 * Animation listener for closing GoodsAddActivity's category panel. The dim background disappears
 * as the animation starts, while the panel itself is hidden only when it ends, so it stays visible
 * while it animates.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class GoodsAddCategoryHideListener implements Animation.AnimationListener {
	final GoodsAddActivity activity;
	
	GoodsAddCategoryHideListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.categoryPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.panelBackground.setVisibility(View.GONE);
	}
}
