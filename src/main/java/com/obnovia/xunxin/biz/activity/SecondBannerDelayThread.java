/*
 * Thread that posts what=1 to the activity's handler with a 2000 ms delay; the wait happens in the
 * message queue, not in this thread.
 */
package com.obnovia.xunxin.biz.activity;

class SecondBannerDelayThread extends Thread{

    final SecondBannerAnimationListener listener;

    SecondBannerDelayThread(SecondBannerAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.handler.activity.handler.sendEmptyMessageDelayed(1, 2000);
    }
}
