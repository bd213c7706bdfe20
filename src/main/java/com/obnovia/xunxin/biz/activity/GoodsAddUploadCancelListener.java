/*
 * Handles the cancel button of the "shelve now?" dialog shown after a successful save. The goods
 * stay off the shelf, the off-shelf list and, with a promotion, the sales data are told to
 * refresh, and the form closes.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.view.ButtonCallback;

class GoodsAddUploadCancelListener implements ButtonCallback {

    private final GoodsAddActivity activity;

    final GoodsAddHandler handler;

    GoodsAddUploadCancelListener(GoodsAddHandler handler, GoodsAddActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshDownShelf");
        activity.context.sendBroadcast(intent);

        if (activity.goodsBean.promotion.salesId > 0) {
            Intent intent2 = new Intent();
            intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
            activity.context.sendBroadcast(intent2);
        }
        activity.loadingView.setVisibility(View.GONE);
        // Set before finish, matching the handler's own closing paths.
        GoodsAddActivity.sActive = true;
        activity.finish();
    }
}
