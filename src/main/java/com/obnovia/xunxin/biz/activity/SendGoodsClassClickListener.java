/*
 * Opens the goods class management screen, GoodsClassActivity, from the send-goods activity's
 * context when the attached view is clicked.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开商品分类管理界面
 */
class SendGoodsClassClickListener implements View.OnClickListener {
    final SendGoodsActivity activity;
    SendGoodsClassClickListener(SendGoodsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.context, GoodsClassActivity.class);
        activity.startActivity(intent);
    }
}
