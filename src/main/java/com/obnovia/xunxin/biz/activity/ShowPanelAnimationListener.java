package com.obnovia.xunxin.biz.activity;

import android.view.animation.Animation;

/**
 * The goods panel and its background are made visible before the show animation starts, so
 * nothing is left to do here; the hide counterpart is MoveGroupPanelAnimationListener.
 */
class ShowPanelAnimationListener implements Animation.AnimationListener {
	final BatchOperationGoodsActivity activity;

	ShowPanelAnimationListener(BatchOperationGoodsActivity batchOperationGoodsActivity) {
		activity = batchOperationGoodsActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
