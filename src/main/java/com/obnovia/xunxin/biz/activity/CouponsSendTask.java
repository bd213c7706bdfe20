/*
 * Timer task that posts an empty message with code 4 to the coupon handler, driving one sending
 * step on each tick.
 */
package com.obnovia.xunxin.biz.activity;

import java.util.TimerTask;

class CouponsSendTask extends TimerTask {
    final StoreCouponsManageActivity activity;

    CouponsSendTask(final StoreCouponsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(4);
    }

}
