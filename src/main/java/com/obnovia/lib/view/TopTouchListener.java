package com.obnovia.lib.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The first page may be pulled up only while its scroll view is at its bottom.
 */
class TopTouchListener implements View.OnTouchListener
{
	final ScrollViewContainer container;

	TopTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView sv = (ScrollView) v;
		container.canScroll = sv.getScrollY() == sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight()
				&& container.pageIndex == 0;
		return false;
	}
}
