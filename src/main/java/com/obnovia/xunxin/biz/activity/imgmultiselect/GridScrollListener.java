/*
 * Throttles thumbnail loading while the grid scrolls, by writing the activity's shared
 * canLoadImages flag and driving its thumbnailLoader. onScroll measures how often the first
 * visible position changes. onScrollStateChanged pauses the loader during a fling and resumes it
 * in the other states. When the grid goes idle it also turns loading back on and redraws the grid.
 */
package com.obnovia.xunxin.biz.activity.imgmultiselect;

import android.widget.AbsListView;

import com.obnovia.lib.util.AppLogger;

/**
 * 网格滑动监听
 */
class GridScrollListener implements AbsListView.OnScrollListener {
    final MultiImageChooserActivity activity;
    private int lastScrollPosition;
    private long lastScrollTime;

    GridScrollListener(MultiImageChooserActivity activity) {
        this.activity = activity;
        lastScrollPosition = 0;
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // 计算滚动速度
        long deltaT = System.currentTimeMillis() - lastScrollTime;

        if (firstVisibleItem != lastScrollPosition) {
            // Speed counts one position change per elapsed interval, not the number of items
            // passed: 200 ms since the last change gives 5 per second, which allows loading when
            // more than 5 items are visible; the timestamp only moves on a change.
            double speed = 1.0f / deltaT * 1000F;
            lastScrollPosition = firstVisibleItem;
            lastScrollTime = System.currentTimeMillis();
            AppLogger.log("MultiImageChooserActivity Speed: " + speed + " elements/second");
            activity.canLoadImages = (speed < visibleItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 空闲
            if (activity.thumbnailLoader != null) {
                activity.thumbnailLoader.resume();
            }
            activity.canLoadImages = true;
            activity.gridAdapter.notifyDataSetChanged();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // 惯性滑动中
            if (activity.thumbnailLoader != null) {
                activity.thumbnailLoader.pause();
            }
        } else {
            if (activity.thumbnailLoader != null) {
                activity.thumbnailLoader.resume();
            }
        }
    }
}
