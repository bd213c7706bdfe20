/*
 * Posted by ChildCategoryClickListener to the tree's ScrollView; when the UI thread runs it, the
 * tree scrolls fully down.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

class ListScrollRunnable implements Runnable {

    ListScrollRunnable(ChildCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 130 == View.FOCUS_DOWN: scroll to the bottom
        listener.fragment.treeScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    final ChildCategoryClickListener listener;
}
