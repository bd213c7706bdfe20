/*
 * Drives the other half of the blinking loop, for dotImage2. The dot is shown when its fade
 * animation starts, and it is hidden and its animation cleared when the animation ends. Unless the
 * activity is scanning, a delayed what=1 is then queued, which is the code StoreExaminationHandler
 * uses to animate dotImage.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class SecondBannerAnimationListener implements Animation.AnimationListener{

    final StoreExaminationHandler handler;

    SecondBannerAnimationListener(StoreExaminationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        handler.activity.dotImage2.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.activity.dotImage2.setVisibility(View.GONE);
        handler.activity.dotImage2.clearAnimation();
        // While scanning is true, the chain stops here because no further message is posted.
        if(!handler.activity.scanning) {
            SecondBannerDelayThread thread = new SecondBannerDelayThread(this);
            thread.start();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
