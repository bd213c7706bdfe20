/*
 * On a long press, toggles the title bar of the message photo viewer through the adapter's
 * activity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

/**
 * .长按显示/隐藏标题框
 */
class PhotoLongClickListener implements View.OnLongClickListener {
    //引用上级适配器
    final MessagePhotoPagerAdapter adapter;

    PhotoLongClickListener(MessagePhotoPagerAdapter adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.activity.titleBar.isTitleVisible()) {
            adapter.activity.titleBar.hideTitle();
        } else {
            adapter.activity.titleBar.showTitle();
        }
        // Returning false leaves the long press unconsumed, so other long-press handling on the
        // view can still run.
        return false;
    }
}
