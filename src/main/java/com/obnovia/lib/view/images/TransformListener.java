/*
 * Callbacks for zooming and rotating around a focus point, and for moves by dx and dy.
 */
package com.obnovia.lib.view.images;

/**
 * 这个接口是用来通知的
 * */
public interface TransformListener {
	public void onZoom(float scaleFactor, float focusX, float focusY);

    public void onRotate(float deltaAngle, float focusX, float focusY, float angle);

    /**
     * 表示移动了多少
     * */
    public void onMove(float dx, float dy);    
}
