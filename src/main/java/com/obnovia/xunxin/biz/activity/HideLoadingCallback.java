/*
 * Dialog button callback that hides the goods-house loading overlay and sets the shared
 * MainActivity.spareCount back to 0.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;

class HideLoadingCallback implements ButtonCallback {
    final GoodsHouseActivity activity;

    HideLoadingCallback(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        this.activity.loadingLayout.setVisibility(View.GONE);
        MainActivity.spareCount = 0;
    }
}
