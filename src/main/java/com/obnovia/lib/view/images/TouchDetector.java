package com.obnovia.lib.view.images;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns one finger's moves into TransformListener.onMove once the finger has gone past the touch
 * slop. Subclasses choose which pointer is followed and add pinch detection.
 */
class TouchDetector {

	/** Position of the followed pointer at the last reported move. */
	float lastX;
	float lastY;

	TransformListener listener;

	private final float touchSlop;
	private boolean dragging;

	public TouchDetector(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	void setTransformListener(TransformListener listener) {
		this.listener = listener;
	}

	float getActiveX(MotionEvent e) {
		return e.getX();
	}

	float getActiveY(MotionEvent e) {
		return e.getY();
	}

	public boolean isScaling() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastX = getActiveX(event);
			lastY = getActiveY(event);
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = getActiveX(event);
			float y = getActiveY(event);
			float dx = x - lastX;
			float dy = y - lastY;
			if (!dragging) {
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging) {
				if (listener != null) {
					listener.onMove(dx, dy);
				}
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		return true;
	}
}
