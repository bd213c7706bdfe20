/*
 * Click listener that closes the StoreaboutInfoActivity it was built with by calling finish,
 * whatever view it is bound to.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class StoreaboutInfoFinishListener implements OnClickListener {
    final StoreaboutInfoActivity activity;

    StoreaboutInfoFinishListener(StoreaboutInfoActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
