/*
 * Singleton that sends sales-related broadcasts, DownSalesData, the sales-editor success action
 * and refreshNowGoods, through the Context given to setContext. Each send method builds a fresh
 * action-only Intent, so setContext must be called on the getInstance object first.
 */
package com.obnovia.lib.xxbiz.store;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.SalesDao;

/**
 * 刷新指定营销
 */
public class SalesBroadcaster {
    private SalesDao salesRepository = null;
    private Context context = null;
    private static SalesBroadcaster instance;

    public static SalesBroadcaster getInstance() {
        if (instance == null)
            instance = new SalesBroadcaster();
        return instance;
    }

    public SalesBroadcaster() {
        salesRepository = new SalesDao();

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendDownSalesData() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownSalesData");
        context.sendBroadcast(intent);
    }

    public void refreshSales() {
        Intent intent = new Intent();
        // Receivers match on this exact action string, so it cannot be changed here without
        // changing every receiver that registers it.
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.upadte_sales_editor_success");
        context.sendBroadcast(intent);

    }

    public void refreshGoods() {
        Intent intent = new Intent();
        // refreshNowGoods is a different action from GoodsBroadcaster's refreshGoods, so listeners
        // of one do not receive the other.
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.refreshNowGoods");
        context.sendBroadcast(intent);
    }

}
