/*
 * Runnable, reached through GoodsGroupLoadTask, that scrolls the activity's scrollLayout to its
 * top with fullScroll(FOCUS_UP).
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

class GoodsGroupScrollToTopRunnable implements Runnable {
    final GoodsGroupLoadTask task;

    GoodsGroupScrollToTopRunnable(GoodsGroupLoadTask task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.scrollLayout.fullScroll(ScrollView.FOCUS_UP);
    }
}
