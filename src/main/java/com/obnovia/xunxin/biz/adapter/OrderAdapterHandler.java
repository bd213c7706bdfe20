/*
 * Handler that the adapter passes to PrintCenter.init as its listener; handleMessage dispatches on
 * msg.what.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Handler;
import android.os.Message;

class OrderAdapterHandler extends Handler {
    final OrderListAdapter owner;

    OrderAdapterHandler(OrderListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        }
    }
}
