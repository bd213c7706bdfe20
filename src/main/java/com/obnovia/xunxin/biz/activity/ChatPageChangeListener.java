/*
 * Keeps five page-indicator dots in step with the ViewPager of attachment icons. When a page is
 * selected, the dot for that position gets the view_selected1 drawable and the other four get
 * view_selected0. Positions outside 0 to 4 leave every dot unchanged. The scroll callbacks only
 * print to standard output and change nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.xunxin.biz.ysx.R;

/**
 * <p>com.obnovia.xunxin.biz.activity.ChatPageChangeListener</p>
 * 附件图标切换事件监听器
 */
class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
    
    /**
     * 外部Activity
     */
    final ChatDetailActivity activity;

    /**
     * 构造函数
     * @param activity 外部Activity
     */
    ChatPageChangeListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Each case sets all five dots, so the dot lit before is cleared whichever page was shown
        // earlier; the order of the calls within a case does not matter because each targets a
        // different view.
        switch (position) {
            // Page 0 lights pageDot1, since the dots are numbered from 1 while positions start at
            // 0.
            case 0:
                activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
                activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                break;
            // Page 1 lights pageDot2; for example, swiping from the first page to the second turns
            // pageDot1 back to view_selected0 in the same case.
            case 1:
                activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
                activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                break;
            // Page 2 lights pageDot3 and resets the other four.
            case 2:
                activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
                activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                break;
            // Page 3 lights pageDot4; every other dot, including the neighbouring pageDot3 and
            // pageDot5, is set to view_selected0.
            case 3:
                activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
                activity.pageDot5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                break;

            // Page 4 lights pageDot5, the last dot. A sixth page would need its own dot field and
            // its own case here.
            case 4:
                activity.pageDot3.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot2.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot1.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot4.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected0));
                activity.pageDot5.setImageDrawable(activity.getResources().getDrawable(R.drawable.view_selected1));
                break;
            // A position of 5 or more matches no case, so the dot lit for the previous page stays
            // lit.
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // The ViewPager calls this repeatedly during a drag, so one swipe prints many lines; arg0
        // is the position of the first visible page.
        System.out.println("换页了"+arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // arg0 is the ViewPager scroll state (idle, dragging or settling); it is only printed.
        System.out.println("页面滚动" + arg0);
    }

}
