package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * <p>com.obnovia.xunxin.biz.activity.CreditsTabClickListener</p>
 * 标签页点击事件监听器
 */
class CreditsTabClickListener implements OnClickListener {
    
    /**
     * 外部Activity
     */
    final CreditsManageActivity activity;
    
    /**
     * Tab序号
     */
    private int tabIndex = 0;
    
    /**
     * 构造函数
     * @param activity 外部Activity
     * @param index Tab序号
     */
    public CreditsTabClickListener(CreditsManageActivity activity, int index) {
        this.activity = activity;
        this.tabIndex = index;
        // The tab is selected in the constructor, so creating this listener already selects its
        // tab before any click.
        activity.selectTab(index);
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // A click only passes tabIndex and false to viewPager.setCurrentItem.
        this.activity.viewPager.setCurrentItem(tabIndex, false);
    }

}
