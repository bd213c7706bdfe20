package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Plays the guide's closing animation on the first click only. It locks the pager against touch,
 * then slides the left image left and the right image right by half the screen width while both
 * fade. GuideAnimationEndListener then hides the panel and finishes the activity. The activity's
 * started flag makes every later click do nothing.
 */
class GuideStartClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // started guards re-entry, so a click during the 1.5 s animation cannot restart it.
        if (!activity.started) {
            // GuideTouchConsumer swallows every touch, so the pager cannot be swiped once the exit
            // begins.
            activity.viewPager.setOnTouchListener(new GuideTouchConsumer(this));
            activity.started = true;
            // The offset is half of screenSize.x; e.g. a width of 1080 moves the left image 540 px
            // to the left.
            TranslateAnimation animation = new TranslateAnimation(0.0F, -activity.screenSize.x / 2, 0.0F, 0.0F);
            animation.setInterpolator(new AccelerateInterpolator(3.0F));
            animation.setDuration(1500L);
            // The same alpha animation, from 1.0 to 0.8, is added to both sets.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.8F);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(1500L);
            AnimationSet animationSet = new AnimationSet(false);
            // With fillAfter false the images return to their start positions when the animation
            // ends, by which point the end listener hides the panel.
            animationSet.setFillAfter(false);
            animationSet.setRepeatCount(0);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setDuration(1500L);
            leftImage.startAnimation(animationSet);
            TranslateAnimation animation1 = new TranslateAnimation(0.0F, activity.screenSize.x / 2, 0.0F, 0.0F);
            animation1.setInterpolator(new AccelerateInterpolator(3.0F));
            animation1.setDuration(1500L);
            AnimationSet animationSet2 = new AnimationSet(false);
            animationSet2.setFillAfter(false);
            animationSet2.setRepeatCount(0);
            animationSet2.addAnimation(animation1);
            animationSet2.addAnimation(alphaAnimation);
            animationSet2.setDuration(1500L);
            rightImage.startAnimation(animationSet2);
            // Only the right set gets the end listener; both sets last 1500 ms, so its end marks
            // the end of the whole exit.
            animationSet2.setAnimationListener(new GuideAnimationEndListener(this, panel));
        }
    }

    final GuidePageActivity activity;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final LinearLayout panel;

    GuideStartClickListener(GuidePageActivity a, ImageView l, ImageView r, LinearLayout pl) {
        super();
        activity = a;
        leftImage = l;
        rightImage = r;
        panel = pl;
    }
}
