/*
 * Click listener that calls finish on the StoreyijianActivity it holds, closing that screen from
 * any bound view.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SuggestFinishListener implements OnClickListener {

    final StoreyijianActivity activity;

    SuggestFinishListener(StoreyijianActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
