/*
 * Hides the send-goods overlay around an animation: the background goes as soon as the animation
 * starts, and the goods layout goes once it ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听器
 */
class SendGoodsAnimationListener implements Animation.AnimationListener {
    final SendGoodsActivity activity;
    SendGoodsAnimationListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.goodsBackground.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.goodsLayout.setVisibility(View.GONE);
    }

    /**
     * Repeats need no handling.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
