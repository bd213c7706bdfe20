/*
 * Runnable posted by OrderCancelClickListener when the clicked class has a goods count of 1; it
 * reaches treeScrollView through that listener.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * Scrolls the tree panel to the bottom.
 */
class OrderSecondCancelClickListener implements Runnable {

    final OrderCancelClickListener holder;

    OrderSecondCancelClickListener(OrderCancelClickListener ctx) {
        this.holder = ctx;
    }

    @Override
    public void run() {
        holder.activity.treeScrollView.fullScroll(View.FOCUS_DOWN);
    }
}
