/*
 * Click listener that only calls the activity's showSearchMode and does no loading of its own.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;

    RefreshClickListener(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showSearchMode();
    }
}
