/*
 * Stacks two children vertically and lets a vertical drag slide between them. scrollOffset is the
 * top child's y position: 0 shows the top child, and -contentHeight shows the bottom one when the
 * top child fills the container. dispatchTouchEvent moves scrollOffset while dragging; on release
 * it sets state to a direction and schedules scroller, which was built with ScrollHandler, and
 * that handler steps the offset to the chosen end. onLayout places both children from
 * scrollOffset, so each change ends with requestLayout.
 */
package com.obnovia.lib.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

public class ScrollViewContainer extends RelativeLayout {

	/**
	 * Static, so it turns dragging on or off for every instance at once.
	 */
	public static Boolean scrollEnabled = true;

	/**
	 * 0 settles toward the bottom child, 1 toward the top child, and 2 means idle.
	 */
	int state = 2;

	boolean bottomReached;

	boolean canScroll;

	private VelocityTracker velocityTracker;

	private float lastTouchY;

	/**
	 * At 0 the container may take moves. A move it does not take, or a second pointer (which sets
	 * -1), makes it nonzero and blocks dragging until the next ACTION_DOWN.
	 */
	private int moveCount;

	private int contentWidth;

	/**
	 * The container's own height from its first measure, used as the full slide distance.
	 */
	int contentHeight;

	private boolean initialized = false;

	float scrollOffset;

	private View topView, bottomView;

	/**
	 * 0 while the top child is in view, 1 once the slide reaches the bottom end.
	 */
	int pageIndex = 0;

	private Handler scrollHandler = new ScrollHandler(this);

	ScrollTimer scroller;

	public ScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initScroller();
	}

	public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initScroller();
	}

	public ScrollViewContainer(Context context) {
		super(context);
		this.initScroller();
	}

	private void initScroller() {
		this.scroller = new ScrollTimer(this, scrollHandler);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP) {
			lastTouchY = ev.getY();
			velocityTracker.addMovement(ev);
			// A unit of 700 gives velocity in pixels per 700 ms; upward movement is negative.
			velocityTracker.computeCurrentVelocity(700);
			float velocity = velocityTracker.getYVelocity();
			bottomReached = true;
			// Nothing settles when the offset is already at either end. With contentHeight 800, a
			// slow release at -450 is past -400, so state 0 settles to the bottom; a downward
			// fling of 500 or more at -450 settles to the top.
			if ((scrollOffset != 0) && (scrollOffset != -contentHeight)) {
				if (Math.abs(velocity) < 500) {
					if (scrollOffset <= -contentHeight / 2) {
						state = 0;
					} else if (scrollOffset > -contentHeight / 2) {
						state = 1;
					}
				} else {
					if (velocity < 0) {
						state = 0;
					} else {
						state = 1;
					}
				}
				scroller.schedule(2);
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			velocityTracker.addMovement(ev);
			if (scrollEnabled && canScroll && pageIndex == 0 && moveCount == 0) {
				// 处理上滑和下滑
				scrollOffset += ev.getY() - lastTouchY;
				if (scrollOffset > 0) {
					scrollOffset = 0;
					pageIndex = 0;
				} else if (scrollOffset < -contentHeight) {
					scrollOffset = -contentHeight;
					pageIndex = 1;
					bottomReached = true;
				}
				// Once the drag is more than 8 pixels from the top end, children get the event as
				// ACTION_CANCEL and stop their own handling, while the container keeps the drag.
				if (scrollOffset < -8) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else if (scrollEnabled && bottomReached && pageIndex == 1
					&& moveCount == 0) {
				scrollOffset += ev.getY() - lastTouchY;
				if (scrollOffset < -contentHeight) {
					scrollOffset = -contentHeight;
					pageIndex = 1;
				} else if (scrollOffset > 0) {
					scrollOffset = 0;
					pageIndex = 0;
				}
				// Mirror of the top case: with contentHeight 800, an offset of -790 is above -792,
				// so children see a cancel.
				if (scrollOffset > 8 - contentHeight) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			} else {
				// 当前滚动容器没有使用 或者 已到滚动容器的终点
				moveCount++;
			}
			lastTouchY = ev.getY();
			requestLayout();
		} else if (action == MotionEvent.ACTION_DOWN) {
			// Created on the first ACTION_DOWN and cleared on later ones; UP and MOVE rely on it
			// already existing.
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();

			} else {
				velocityTracker.clear();
			}

			lastTouchY = ev.getY();
			velocityTracker.addMovement(ev);
			moveCount = 0;
		} else if ((action == MotionEvent.ACTION_POINTER_DOWN)
				|| (action == MotionEvent.ACTION_POINTER_UP)) {
			moveCount = -1;
		}
		// 子视图分发事件时的异常不向外抛出
		try {
			// Children get the event, possibly rewritten as a cancel above, only after the
			// container has updated its offset.
			super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			Log.e("132165", "wewf");
			result = false;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The top child is shifted by scrollOffset and the bottom child sits directly below it;
		// both are laid out contentWidth wide.
		topView.layout(0, (int) scrollOffset, contentWidth,
				topView.getMeasuredHeight() + (int) scrollOffset);

		bottomView.layout(0, topView.getMeasuredHeight() + (int) scrollOffset,
				contentWidth, topView.getMeasuredHeight() + (int) scrollOffset
						+ bottomView.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size and children are captured on the first measure only; the container needs at
		// least two children, index 0 as the top and index 1 as the bottom.
		if (!initialized) {
			initialized = true;
			contentHeight = getMeasuredHeight();
			contentWidth = getMeasuredWidth();
			topView = getChildAt(0);
			bottomView = getChildAt(1);
			bottomView.setOnTouchListener(bottomTouchListener);
			topView.setOnTouchListener(topTouchListener);
		}
	}

	private View.OnTouchListener topTouchListener = new TopTouchListener(this);

	private View.OnTouchListener bottomTouchListener = new BottomTouchListener(this);

}
