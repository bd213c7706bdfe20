/*
 * Drives one half of a blinking loop for dotImage. The dot is shown when its fade animation
 * starts, and it is hidden and its animation cleared when the animation ends. Unless the activity
 * is scanning, a delayed what=2 is then queued, which is the code StoreExaminationHandler uses to
 * animate dotImage2.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.Animation;

class FirstBannerAnimationListener implements Animation.AnimationListener{

    final StoreExaminationHandler handler;

    FirstBannerAnimationListener(StoreExaminationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        handler.activity.dotImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        handler.activity.dotImage.setVisibility(View.GONE);
        handler.activity.dotImage.clearAnimation();
        // While scanning is true, the chain stops here because no further message is posted.
        if(!handler.activity.scanning){
            FirstBannerDelayThread thread = new FirstBannerDelayThread(this);
            thread.start();
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
