/*
 * Singleton that sends the DownOrderData broadcast through a Context supplied by setContext, which
 * must be called on the getInstance object before sendDownOrderData.
 */
package com.obnovia.lib.xxbiz.store;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxbiz.dao.OrderDao;

public class OrderBroadcaster {
    private OrderDao orderRepository = null;
    private Context context = null;
    private static OrderBroadcaster instance;


    public static OrderBroadcaster getInstance() {
        if (instance == null)
            instance = new OrderBroadcaster();
        return instance;
    }

    public OrderBroadcaster() {
        orderRepository = new OrderDao();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Action-only implicit broadcast with no extras; receivers registered for DownOrderData decide
     * what to reload.
     */
    public void sendDownOrderData() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.biz.ysx.intent.action.DownOrderData");
        context.sendBroadcast(intent);
    }

}
