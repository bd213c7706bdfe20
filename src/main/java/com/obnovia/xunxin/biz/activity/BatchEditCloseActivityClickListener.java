/*
 * Holds a BatchEditGoodsActivity and calls its finish() on click, so Android returns to whatever
 * screen lies beneath it in the back stack.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Closes the activity on click.
 */
class BatchEditCloseActivityClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    BatchEditCloseActivityClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
