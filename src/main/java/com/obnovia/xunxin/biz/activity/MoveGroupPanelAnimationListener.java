/*
 * Hides the goods panel's background as soon as the hide animation starts, and the panel itself
 * once the animation ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class MoveGroupPanelAnimationListener implements Animation.AnimationListener {
	final BatchOperationGoodsActivity activity;

	MoveGroupPanelAnimationListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.goodsLayout.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.activity.goodsBgView.setVisibility(View.GONE);
	}
}
