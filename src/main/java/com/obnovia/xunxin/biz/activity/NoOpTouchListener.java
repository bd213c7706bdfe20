/*
 * Touch listener that ignores every event and returns false, leaving the view's normal touch
 * handling in place.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final ChatDetailActivity activity;

    NoOpTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
