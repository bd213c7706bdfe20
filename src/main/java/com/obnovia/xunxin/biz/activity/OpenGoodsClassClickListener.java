/*
 * Click handler that starts GoodsClassActivity with an explicit intent built from the activity's
 * context; it passes no extras and expects no result.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the Goods Category management activity.
 */
class OpenGoodsClassClickListener implements View.OnClickListener {
    final BatchEditGoodsActivity activity;

    OpenGoodsClassClickListener(BatchEditGoodsActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, GoodsClassActivity.class);
        activity.startActivity(intent);
    }
}
