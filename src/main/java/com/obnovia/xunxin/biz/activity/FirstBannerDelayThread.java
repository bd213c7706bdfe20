/*
 * Thread that posts what=2 to the activity's handler with a 2000 ms delay; the wait happens in the
 * message queue, not in this thread.
 */
package com.obnovia.xunxin.biz.activity;

class FirstBannerDelayThread extends Thread{

    final FirstBannerAnimationListener listener;

    FirstBannerDelayThread(FirstBannerAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handler.activity.handler.sendEmptyMessageDelayed(2, 2000);
    }
}
