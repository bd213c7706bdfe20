/*
 * Starts submitting the goods form through the activity's submitGoods when the save button is
 * clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsAddSaveClickListener implements View.OnClickListener {

    final GoodsAddActivity activity;

    GoodsAddSaveClickListener(GoodsAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitGoods();
    }
}
