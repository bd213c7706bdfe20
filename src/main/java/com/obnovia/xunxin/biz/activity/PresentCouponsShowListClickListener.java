/*
 * Click handler that opens the coupon list panel. When the panel is GONE, it becomes VISIBLE and
 * the catslist_show animation plays, with PresentCouponsShowAnimationListener attached for its
 * callbacks.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.obnovia.lib.util.DeviceInfo;
import com.obnovia.xunxin.biz.ysx.R;

class PresentCouponsShowListClickListener implements android.view.View.OnClickListener {

    PresentCouponsShowListClickListener(EditorPresentCouponsActivity editorpresentcouponsactivity)
    {
        activity = editorpresentcouponsactivity;
    }

    @Override
    public void onClick(View view)
    {
        android.view.animation.Animation tranAnima = null;
        // The panel is shown only when fully hidden, and the keyboard is closed
        // first so it cannot cover the list.
        if(activity.listLayout.getVisibility() == View.GONE)
        {
            DeviceInfo.hideSoftKeyboard(activity);
            activity.listLayout.setVisibility(View.VISIBLE);
            tranAnima = AnimationUtils.loadAnimation(activity, R.anim.catslist_show);
            tranAnima.setAnimationListener(new PresentCouponsShowAnimationListener(this));
        }
        // tranAnima stays null when the panel is already visible, including while a hide animation
        // runs, so such a tap starts nothing.
        if(tranAnima != null)
            activity.listLayout.startAnimation(tranAnima);
    }

    final EditorPresentCouponsActivity activity;
}
