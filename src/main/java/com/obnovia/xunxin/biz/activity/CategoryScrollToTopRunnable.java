/*
 * When run, scrolls the LoadCategoryTask's activity's treeScroll to its top with
 * fullScroll(FOCUS_UP). It touches a view, so it has to run on the UI thread.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

class CategoryScrollToTopRunnable implements Runnable{
    final LoadCategoryTask task;

    CategoryScrollToTopRunnable(LoadCategoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.treeScroll.fullScroll(ScrollView.FOCUS_UP);
    }
}
