package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

/**
 * Posted by GoodsListLoadClassesTask after the class tree is re-added.
 */
class TopScrollRunnable implements Runnable {

    TopScrollRunnable(GoodsListLoadClassesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 33 == View.FOCUS_UP: scroll to the top
        task.fragment.treeScroll.fullScroll(ScrollView.FOCUS_UP);
    }

    final GoodsListLoadClassesTask task;
}
