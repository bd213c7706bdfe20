/*
 * Click listener that calls finish on the StorehelpActivity it holds, so any bound view closes
 * that screen.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class HelpFinishListener implements OnClickListener {

    final StorehelpActivity activity;

    HelpFinishListener(StorehelpActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
