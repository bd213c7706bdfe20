/*
 * Runnable that OrderDeleteClickListener posts to treeScrollView, so fullScroll runs after the
 * click handler returns.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Scrolls the tree panel to the bottom.
 */
class FocusRequestTask implements Runnable {

    final OrderDeleteClickListener holder;

    FocusRequestTask(OrderDeleteClickListener ctx) {
        this.holder = ctx;
    }

    @Override
    public void run() {
        holder.activity.treeScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
