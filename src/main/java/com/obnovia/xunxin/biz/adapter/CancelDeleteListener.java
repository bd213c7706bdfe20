/*
 * Cancel-button callback that DeleteGoodsClickListener attaches to its delete confirmation dialog;
 * its click handler takes no action.
 */
package com.obnovia.xunxin.biz.adapter;

import com.obnovia.lib.view.ButtonCallback;

class CancelDeleteListener implements ButtonCallback {
    final DeleteGoodsClickListener listener;

    CancelDeleteListener(DeleteGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick() {
    }
}
