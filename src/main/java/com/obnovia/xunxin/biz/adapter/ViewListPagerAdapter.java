/*
 * Pages through a fixed list of ready-made views in a ViewPager. Each page's key object is the
 * view itself: it is added to the container when the page is created and removed when the page is
 * destroyed.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends android.support.v4.view.PagerAdapter {
    
    private List views;
    
    public ViewListPagerAdapter(List views){
        this.views = views;
    }
    
    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {return views.size();}

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This holds because instantiateItem returns the very view it added, so the key and the
        // page view are the same object.
        return arg0 == arg1;
    }
    
    /**
     * 从viewPager中移出当前view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);//移出viewPager
    }
    
    /**
     * 初始化position位置的界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view is added again on each instantiation, so it must have been removed by
        // destroyItem first.
        container.addView((View)views.get(position));
        return views.get(position);
    }
    
}
