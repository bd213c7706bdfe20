/*
 * Handles the confirm button of the "shelve now?" dialog. If the local count of visible goods is
 * below the store's goods limit, the bean is marked state 1 and a state-change request is sent,
 * whose result reaches the handler as message 4. Otherwise the loading view is hidden again and an
 * upgrade dialog says capacity is full.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.xxbiz.dao.GoodsDao;
import com.obnovia.lib.xxbiz.store.StorePrefs;
import com.obnovia.lib.xxbiz.sync.GoodsHttpInterface;
import com.obnovia.xunxin.biz.view.AppUtils;

class GoodsAddUploadConfirmListener implements ButtonCallback {

    private final GoodsAddActivity activity;

    final GoodsAddHandler handler;

    GoodsAddUploadConfirmListener(GoodsAddHandler handler, GoodsAddActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        activity.loadingView.setVisibility(View.VISIBLE);
        // Example: a limit of 50 with 50 visible goods is already full and shows the upgrade
        // dialog; with 49 the request goes out.
        if (GoodsDao.getInstance().countVisible() < StorePrefs
                .getInstance().getGoodsCount()) {
            // goodsDraft points at the same bean, so goodsBean also gets state 1. The result
            // returns as message 4.
            activity.goodsDraft = activity.goodsBean;
            activity.goodsDraft.state = 1;
            new GoodsHttpInterface(activity.context, activity.handler, 4)
                    .changeGoodsState(activity.goodsDraft);
        } else {
            activity.loadingView.setVisibility(View.GONE);
            AppUtils.showUpgradeDialog(activity.context,
                    "您的商品容量已满，升级VIP等级后会有更大的容量",
                    StorePrefs.getInstance()
                            .loadStoreStats().goodsGrade);
        }

        // A sales-data reload is requested in both cases when the goods have a promotion.
        if (activity.goodsBean.promotion.salesId > 0) {
            Intent intent2 = new Intent();
            intent2.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
            activity.context.sendBroadcast(intent2);
        }
    }
}
