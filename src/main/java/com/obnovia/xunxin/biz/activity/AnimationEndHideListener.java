package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that hides the goods panel views.
 */
class AnimationEndHideListener implements Animation.AnimationListener {
    final BatchEditGoodsActivity activity;

    AnimationEndHideListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    /**
     * The panel stays visible until the animation ends so the animation can be seen; only the
     * background is removed at the start.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hide the panel after animation ends
        activity.goodsPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Hide the panel background when animation starts
        activity.goodsPanelBg.setVisibility(View.GONE);
    }
}
