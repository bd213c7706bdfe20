/*
 * Animation callback for the splash screen that makes a view visible when its animation starts and
 * hides it when the animation ends.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    private final View view;

    SplashAnimationListener(final SplashActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        view.setVisibility(View.GONE);

        // While the activity has not navigated away, message 0 is posted after 100 ms, and the
        // splash handler then starts the logo animation again.
        if (!activity.navigated) {
            activity.handler.sendEmptyMessageDelayed(0, 100);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        view.setVisibility(View.VISIBLE);
    }

}
