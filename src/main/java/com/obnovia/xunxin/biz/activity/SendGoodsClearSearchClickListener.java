/*
 * Empties the search field of the send-goods activity, and any text watchers on that field see
 * this as an ordinary text change.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 清空搜索内容
 */
class SendGoodsClearSearchClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsClearSearchClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
    }
}
