package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * Placed on the right image's animation set by GuideStartClickListener. When that animation ends
 * it hides the guide panel and finishes the guide activity, reached through the start listener's
 * activity field; start and repeat events are ignored.
 */
class GuideAnimationEndListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.setVisibility(View.GONE);
        guide.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    final GuideStartClickListener guide;
    private final LinearLayout panel;

    GuideAnimationEndListener(GuideStartClickListener guideStartClickListener, LinearLayout lt) {
        super();
        guide = guideStartClickListener;
        panel = lt;
    }
}
