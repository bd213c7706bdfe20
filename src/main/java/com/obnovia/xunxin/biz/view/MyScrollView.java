package com.obnovia.xunxin.biz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll to a listener as the new and old scroll position
 * (x, y, old x, old y).
 */
public class MyScrollView extends ScrollView {

	private OnRectChangedListener scrollListener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(OnRectChangedListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (scrollListener != null) {
			scrollListener.onRectChanged(x, y, oldX, oldY);
		}
	}
}
