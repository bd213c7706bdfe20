/*
 * Animation listener for the chat screen that hides the attachment panel only once its animation
 * has finished, so the panel stays visible while it animates; start and repeat events are ignored.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ChatDetailActivity activity;

    AnimationEndListener(ChatDetailActivity activity) {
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
        activity.attachmentPanel.setVisibility(View.GONE);
    }
}
