/*
 * Reacts to a panel animation on GoodsAddActivity: the panel background is hidden as soon as the
 * animation starts, the category panel is hidden once it ends, and repeats change nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class GoodsAddAnimListener implements Animation.AnimationListener {

    final GoodsAddActivity activity;

    GoodsAddAnimListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.panelBackground.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.categoryPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No action needed for repeat.
    }
}
