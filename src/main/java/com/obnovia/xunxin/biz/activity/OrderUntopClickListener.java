/*
 * Click handler whose only action is hideClassPanel on its activity; it behaves the same as
 * ClosePanelClickListener.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Close panel on click. Delegates to hideClassPanel().
 */
class OrderUntopClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    OrderUntopClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.hideClassPanel();
    }
}
