/*
 * Finishes the held GoodsHouseActivity whenever the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class GoodsHouseFinishClickListener implements View.OnClickListener {
    final GoodsHouseActivity activity;

    GoodsHouseFinishClickListener(GoodsHouseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
