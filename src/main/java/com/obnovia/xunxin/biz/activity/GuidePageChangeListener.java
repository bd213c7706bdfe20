package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * Keeps the page indicators in step with the ViewPager. On each selection the selected index gets
 * the focused drawable and every other indicator the plain one.
 */
class GuidePageChangeListener
        implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The selected index must lie within indicators; e.g. selecting page 2 of 4 focuses
        // indicator 2 and resets 0, 1 and 3.
        activity.indicators[arg0].setBackgroundResource(R.drawable.page_indicator_focused);
        for(int i = 0; i < activity.indicators.length; i++)
            if(arg0 != i)
                activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    final GuidePageActivity activity;

    GuidePageChangeListener(GuidePageActivity a) {
        super();
        activity = a;
    }
}
