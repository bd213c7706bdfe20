/*
 * Click listener that closes the StoreYaoYaoManageActivity it was built with by calling finish,
 * whatever view it is attached to.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
    final StoreYaoYaoManageActivity activity;

    FinishClickListener(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }

}
