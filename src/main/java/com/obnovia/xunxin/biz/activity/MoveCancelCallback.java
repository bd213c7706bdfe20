package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;

/**
 * Cancel button for the move-to-category dialog. Does nothing.
 */
class MoveCancelCallback implements ButtonCallback {
    final OrderPinnedDeleteListener holder;

    MoveCancelCallback(OrderPinnedDeleteListener ctx) {
        this.holder = ctx;
    }

    /**
     * Nothing is undone; goodsSelection keeps the item that was clicked before the dialog.
     */
    @Override
    public void onButtonClick() {
    }
}
