/*
 * Keeps ViewMessagePhotosActivity's selectIndex in step with the ViewPager and refreshes the page
 * index display whenever a page is selected.
 */
package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.lib.util.AppLogger;

class MessagePhotoPageListener implements ViewPager.OnPageChangeListener {
    final ViewMessagePhotosActivity activity;

    MessagePhotoPageListener(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is read back from the pager rather than taken from position. The log line
        // prints both so any mismatch can be seen.
        activity.selectIndex = activity.imagePager.getCurrentItem();
        AppLogger.logDebugTagged("ViewPhotosActivity", "pageListener:onPageSelected:" + position + "|" + activity.selectIndex);

        // updatePageIndex receives the index just stored, so the display and selectIndex agree.
        activity.updatePageIndex(activity.selectIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
