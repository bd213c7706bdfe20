/*
 * Runnable posted by LoadSyncGoodsTask that scrolls the task activity's tree scroll view to its
 * top with fullScroll(FOCUS_UP).
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 *
 * @ClassName : ScrollToTopRunnable
 * @Description : 滚到顶部
 *
 */
class ScrollToTopRunnable implements Runnable {
    final LoadSyncGoodsTask task;

    ScrollToTopRunnable(LoadSyncGoodsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.treeScroll.fullScroll(View.FOCUS_UP);
    }
}
