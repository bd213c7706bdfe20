/*
 * Click handler that hides the coupon list panel by playing the catslist_hide animation on it. The
 * visibility change waits for the animation's end, in PresentCouponsHideAnimationListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.obnovia.xunxin.biz.ysx.R;

class PresentCouponsHideListClickListener implements android.view.View.OnClickListener {

    PresentCouponsHideListClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        android.view.animation.Animation tranAnima = AnimationUtils.loadAnimation(activity, R.anim.catslist_hide);
        // A view animation does not change visibility by itself, so without this listener the
        // panel would stay VISIBLE after sliding out.
        tranAnima.setAnimationListener(new PresentCouponsHideAnimationListener(this));
        activity.listLayout.startAnimation(tranAnima);
    }

    final EditorPresentCouponsActivity activity;
}
