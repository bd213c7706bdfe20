/*
 * Touch listener that returns true for every event, consuming all touches so the guide pager stops
 * scrolling once the start animation begins.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.MotionEvent;
import android.view.View;

class GuideTouchConsumer implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    final GuideStartClickListener guide;

    GuideTouchConsumer(GuideStartClickListener guideStartClickListener) {
        super();
        guide = guideStartClickListener;
    }
}
