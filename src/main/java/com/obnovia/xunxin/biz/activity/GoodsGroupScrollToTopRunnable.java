package com.obnovia.xunxin.biz.activity;

/**
 * Scrolls the category tree back to the top after a rebuild.
 */
class GoodsGroupScrollToTopRunnable implements Runnable {
    final GoodsGroupLoadTask task;

    GoodsGroupScrollToTopRunnable(GoodsGroupLoadTask task) {
        this.task = task;
    }

    public void run() {
        // 33 is View.FOCUS_UP: scroll to the top
        this.task.activity.scrollLayout.fullScroll(33);
    }
}
