/*
 * Runs an Alipay payment for a prepared order string and hands the outcome back to
 * RechargeActivity through its orderHandler.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.Message;

class AlipayPaymentTask implements Runnable {
    final RechargeActivity activity;
    private final String payInfo;

    AlipayPaymentTask(RechargeActivity _activity, String _payInfo) {
        activity = _activity;
        payInfo = _payInfo;
    }

    @Override
    public void run() {
        String result = new com.alipay.sdk.app.PayTask(activity).pay(this.payInfo, true);
        Message msg = new Message();
        // Code 7 tells orderHandler that msg.obj holds the raw result string returned by
        // PayTask.pay.
        msg.what = 7;
        msg.obj = result;
        activity.orderHandler.sendMessage(msg);
    }
}
