/*
 * Scroll listener that calls loadMore on the XListView when scrolling stops with the last item
 * visible.
 */
package com.obnovia.xunxin.biz.view;

import android.widget.AbsListView;

class ListViewScrollListener implements AbsListView.OnScrollListener {
    final XListView listView;

    ListViewScrollListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checking only when idle gives one request per stop, not one per scroll frame; with 20
        // rows, last visible position 19 equals count minus one, so it loads.
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && (view.getLastVisiblePosition() == view.getCount() - 1)) {
            listView.loadMore();
        }
    }
}
