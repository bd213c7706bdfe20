/*
 * Closes the category panel by calling hideCategoryPanel, which is the same action the back
 * control on that panel takes.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 关闭分类面板
 */
class SendGoodsReloadClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsReloadClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.hideCategoryPanel();
    }
}
