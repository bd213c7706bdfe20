package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener2 implements OnClickListener {

    final MainActivity activity;

    NoOpClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
