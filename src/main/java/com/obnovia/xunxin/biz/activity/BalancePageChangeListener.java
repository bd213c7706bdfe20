/*
 * Keeps the balance screen's tab strip in step with its pager: selecting a page re-attaches that
 * tab's click listener, and scrolling slides the top indicator line by half the screen width per
 * page.
 */
package com.obnovia.xunxin.biz.activity;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;

/**
 * 页卡切换监听器.
 */
class BalancePageChangeListener implements ViewPager.OnPageChangeListener{
	final BalanceManageActivity activity;
	BalancePageChangeListener(BalanceManageActivity context){ this.activity = context;}
	@Override
	public void onPageSelected(int index) {
        if(index==0){
        	activity.balanceDetailTab.setOnClickListener(new BalanceTabListener(activity,0));
        }else if(index==1){
        	activity.memberBalanceTab.setOnClickListener(new BalanceTabListener(activity,1));
        }
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Matrix matrix = new Matrix();
		// Only pages 0 and 1 set a base offset; any other index leaves the matrix at the identity,
		// so the line starts at x = 0.
		switch(arg0){
		case 0:
			matrix.setTranslate(0, 0);
			break;
		case 1:
			matrix.setTranslate(activity.halfScreenWidth, 0);
			break;
		}
		// arg1 is the scroll fraction from 0 to 1, so a half-way swipe from page 0 with
		// halfScreenWidth 360 moves the line to x = 180.
		matrix.postTranslate(activity.halfScreenWidth * arg1, 0);
		activity.topLine.setImageMatrix(matrix);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {}
}
