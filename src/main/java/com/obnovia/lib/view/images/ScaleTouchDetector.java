/*
 * Adds pinch-scale detection on top of pointer tracking. Each touch event goes first to a platform
 * ScaleGestureDetector and then through the inherited pointer tracking.
 */
package com.obnovia.lib.view.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScaleTouchDetector extends PointerTrackingDetector{
	private final ScaleGestureDetector scaleDetector;  
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this); 
    
    public ScaleTouchDetector(Context context) {  
        super(context);  
        // The listener field is initialized before this constructor body runs, so it is non-null
        // here.
        scaleDetector = new ScaleGestureDetector(context, scaleListener);  
    }    
    
    @Override  
    public boolean isScaling() {  
        // True while the platform detector has a scale gesture in progress.
        return scaleDetector.isInProgress();  
    }    
  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        scaleDetector.onTouchEvent(event);  
        return super.onTouchEvent(event);  
    }   
}
