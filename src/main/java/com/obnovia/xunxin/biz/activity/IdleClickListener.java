/*
 * Click listener for MainActivity views whose onClick does nothing; attaching it makes a view
 * clickable without changing any state.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class IdleClickListener implements OnClickListener {

    final MainActivity activity;

    IdleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 不需要任何处理
    }
}
