/*
 * A ViewPager whose touch interception does not let an Exception from the superclass propagate.
 */
package com.obnovia.lib.view.images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 拦截触摸事件时忽略父类抛出的异常
 */
public class SafeViewPager extends ViewPager{
	public SafeViewPager(Context context){
		super(context);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Stays false if the superclass throws, so the pager does not intercept that event, and
		// the stack trace is printed.
		boolean isIntercept = false;
        try {
        	isIntercept = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isIntercept;
	}
}
