/*
 * One-shot layout listener that copies the content view's height into contentHeight after a layout
 * pass.
 */
package com.obnovia.xunxin.biz.view;

import android.view.ViewTreeObserver;

class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    ListViewLayoutListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.contentHeight = listView.contentView.getHeight();
        // It removes itself so that later layouts do not overwrite the recorded height.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
