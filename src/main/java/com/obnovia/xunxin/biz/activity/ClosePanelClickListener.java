package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Close the panel on click. Delegates to hideClassPanel().
 */
class ClosePanelClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    ClosePanelClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        // Same action as OrderUntopClickListener; both rely on hideClassPanel for the closing
        // steps.
        activity.hideClassPanel();
    }
}
