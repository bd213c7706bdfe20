/*
 * On a single tap, toggles the message viewer's title bar through the adapter's activity. It hides
 * the bar when it is visible and shows it otherwise.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.images.OnViewTapListener;

/**
 * .单击隐藏/显示标题框
 */
class PhotoTapListener implements OnViewTapListener {
    //引用上级适配器
    final MessagePhotoPagerAdapter adapter;

    PhotoTapListener(MessagePhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The same toggle as PhotoLongClickListener, so either gesture flips the current state.
        if (adapter.activity.titleBar.isTitleVisible()) {
            adapter.activity.titleBar.hideTitle();
        } else {
            adapter.activity.titleBar.showTitle();
        }
    }
}
