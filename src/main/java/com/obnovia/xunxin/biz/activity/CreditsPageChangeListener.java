/*
 * Keeps the credits screen's three tabs in step with its ViewPager. Selecting a page installs a
 * new CreditsTabClickListener on that page's tab, and that constructor also calls selectTab.
 * Scrolling slides the indicator image by one itemWidth per page through its image matrix.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

/**
 * <p>com.obnovia.xunxin.biz.activity.CreditsPageChangeListener</p>
 * 积分管理界面换页同步更新事件监听器
 */
class CreditsPageChangeListener implements ViewPager.OnPageChangeListener {
    
    /**  * 外部Activity*/
    final CreditsManageActivity activity;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     */
    CreditsPageChangeListener(CreditsManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // A new listener is built on each selection because its constructor is what calls
        // activity.selectTab; page 1, for example, selects memberCreditsTab and binds its click to
        // page 1.
        if (position == 0) {
            activity.detailTab.setOnClickListener(new CreditsTabClickListener(activity, 0));
        } else if (position == 1) {
            activity.memberCreditsTab.setOnClickListener(new CreditsTabClickListener(activity, 1));
        } else if (position == 2) {
            activity.exchangeTab.setOnClickListener(new CreditsTabClickListener(activity, 2));
        }
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        Matrix matrix = new Matrix();
        // Positions above 2 match no case and keep the base translation at 0.
        switch (position) {
        case 0:
            matrix.setTranslate(0, 0);
            break;
        case 1:
            matrix.setTranslate(CreditsManageActivity.itemWidth, 0);
            break;
        case 2:
            matrix.setTranslate(CreditsManageActivity.itemWidth * 2, 0);
            break;
        default:
            break;
        }
        // Adds the fractional scroll offset: at position 1 with offset 0.5 and itemWidth 100, the
        // indicator moves to 100 + 50 = 150.
        matrix.postTranslate(CreditsManageActivity.itemWidth * arg1, 0);
        activity.indicator.setImageMatrix(matrix);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
