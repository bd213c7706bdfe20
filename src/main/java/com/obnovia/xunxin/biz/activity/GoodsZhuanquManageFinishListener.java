/*
 * Click listener that finishes the GoodsZhuanquManageActivity passed to its constructor, whatever
 * view was clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsZhuanquManageFinishListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final GoodsZhuanquManageActivity activity;

    GoodsZhuanquManageFinishListener(GoodsZhuanquManageActivity a) {
        super();
        activity = a;
    }
}
