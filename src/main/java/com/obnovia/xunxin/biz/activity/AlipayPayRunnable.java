/*
 * Runs an Alipay payment for a prepared order string and hands the SDK's result string back to
 * AdAddAndEditActivity through its handler, as a message whose what is 15.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {

    final AdAddAndEditActivity activity;
    private final String orderInfo;

    AlipayPayRunnable(AdAddAndEditActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // PayTask.pay blocks until the payment flow returns, so run() has to execute off the main
        // thread; the true argument asks the SDK to show its loading indicator.
        String resp = new PayTask(activity).pay(orderInfo, true);
        Message msg = new Message();
        msg.what = 15;
        msg.obj = resp;
        activity.handler.sendMessage(msg);
    }
}
