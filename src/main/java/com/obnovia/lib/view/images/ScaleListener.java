/*
 * Forwards each pinch step's scale factor and focus point from the platform ScaleGestureDetector
 * to the listener of the ScaleTouchDetector it was built with.
 */
package com.obnovia.lib.view.images;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of a ScaleTouchDetector on as TransformListener.onZoom.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	private final ScaleTouchDetector detector;

	ScaleListener(ScaleTouchDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		float scaleFactor = scaleDetector.getScaleFactor();
		// A NaN or infinite factor is dropped; returning false makes the detector keep
		// accumulating the gesture.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		}
		if (detector.listener != null) {
			detector.listener.onZoom(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		// Accepting every gesture start lets onScale be called.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
