/*
 * Keeps ViewPhotosActivity's selectIndex in step with the ViewPager and refreshes the page info on
 * each page selection.
 */
package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.ViewPager;

class ViewPhotosPageListener implements ViewPager.OnPageChangeListener {

    final ViewPhotosActivity activity;

    ViewPhotosPageListener(ViewPhotosActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is read from the pager instead of position, and it is then passed through the
        // static accessor into the activity's page info update.
        activity.selectIndex = activity.imagePager.getCurrentItem();
        ViewPhotosActivity.accessUpdatePageInfo(activity, activity.selectIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
