/*
 * Scrolls the category tree's ScrollView to its bottom. The tag click listener posts this, and it
 * reaches the view through that listener's activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.widget.ScrollView;

/**
 * 分类树滚动到底部
 */
class SendGoodsTagScrollRunnable implements Runnable {
    final SendGoodsTagClickListener parent;
    SendGoodsTagScrollRunnable(SendGoodsTagClickListener parent){
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.activity.treeScroll.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
