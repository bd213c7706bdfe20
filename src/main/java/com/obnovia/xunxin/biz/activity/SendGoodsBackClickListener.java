/*
 * Handles the back control on the category panel by asking the send-goods activity to hide that
 * panel.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 回到商品列表
 */
class SendGoodsBackClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsBackClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.hideCategoryPanel();
    }
}
