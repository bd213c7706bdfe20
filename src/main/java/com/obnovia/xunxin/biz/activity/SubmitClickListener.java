/*
 * Click handler whose only action is calling enterSearchMode on the BatchEditGoodsActivity it was
 * built with.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Click listener that calls enterSearchMode().
 */
class SubmitClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    SubmitClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.enterSearchMode();
    }
}
