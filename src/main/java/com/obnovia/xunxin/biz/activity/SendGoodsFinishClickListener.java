/*
 * Closes the send-goods screen by calling finish on the activity passed in when the attached view
 * is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * 返回
 */
class SendGoodsFinishClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsFinishClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
