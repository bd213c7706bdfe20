package com.obnovia.lib.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * The second page may be pulled down only while its scroll view is at its top.
 */
class BottomTouchListener implements View.OnTouchListener
{
	final ScrollViewContainer container;

	BottomTouchListener(ScrollViewContainer container) {
		this.container = container;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView sv = (ScrollView) v;
		container.bottomReached = sv.getScrollY() == 0 && container.pageIndex == 1;
		return false;
	}
}
