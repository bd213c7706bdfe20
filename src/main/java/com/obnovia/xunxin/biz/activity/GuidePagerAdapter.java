package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Feeds the guide ViewPager from activity.pageViews. A view is added to the pager when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
class GuidePagerAdapter extends PagerAdapter {
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(activity.pageViews.get(arg1));
        return activity.pageViews.get(arg1);
    }

    @Override
    public int getCount() {
        // The count comes from pages, not pageViews, minus one; e.g. five pages give four
        // positions, so pageViews needs at least four views.
        return activity.pages.length - 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    final GuidePageActivity activity;

    GuidePagerAdapter(GuidePageActivity a) {
        super();
        activity = a;
    }
}
