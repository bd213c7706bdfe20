/*
 * Click listener that forwards any click to onSecondaryClick on the StoreYaoYaoManageActivity it
 * holds, whatever view was clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SecondaryClickListener implements OnClickListener{
    final StoreYaoYaoManageActivity activity;

    SecondaryClickListener(StoreYaoYaoManageActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View arg0) {
        activity.onSecondaryClick();
    }
}
