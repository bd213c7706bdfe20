/*
 * Highlights the page indicator that matches the selected image page; the scroll callbacks are
 * left empty.
 */
package com.obnovia.xunxin.biz.activity;

import android.support.v4.view.ViewPager;

import com.obnovia.xunxin.biz.ysx.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
   final GoodsDetailActivity activity;

   PageIndicatorListener(GoodsDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // Each pass marks the selected indicator as focused and resets the current one unless it is
      // the selected one. After the loop, only indicators[position] is focused, and an empty array
      // changes nothing.
      for(int index = 0; index < this.activity.indicators.length; ++index) {
         this.activity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
         if(position != index) {
            this.activity.indicators[index].setBackgroundResource(R.drawable.page_indicator);
         }
      }

   }
}
