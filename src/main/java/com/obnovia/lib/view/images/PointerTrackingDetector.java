/*
 * Tracks which touch pointer drives the gesture, so coordinates keep following one finger while
 * several are down. On each event, onTouchEvent updates the active pointer id and then turns it
 * into an index into that event before passing the event to the TouchDetector base. getActiveX and
 * getActiveY read coordinates at the index stored by the latest onTouchEvent call.
 */
package com.obnovia.lib.view.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class PointerTrackingDetector extends TouchDetector {
	   /**  
     * 追踪手势状态的活动指针id  
     */  
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;    
      
    /**  
     * 活动指针的指针索引  
     */  
    private int activePointerIndex = 0;    
  
    public PointerTrackingDetector(Context context) {  
        super(context);  
    }  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        final int action = event.getAction();    
        switch (action & MotionEvent.ACTION_MASK) {  
            case MotionEvent.ACTION_DOWN:  
                // A new gesture starts with the first pointer, at index 0, as the active one.
                activePointerId = event.getPointerId(0);  
                break;  
            case MotionEvent.ACTION_CANCEL:   
            case MotionEvent.ACTION_UP:   
                // No pointer is active once the gesture ends or is cancelled, and the index lookup
                // below then uses id 0.
                activePointerId = MotionEvent.INVALID_POINTER_ID;  
                break;  
            case MotionEvent.ACTION_POINTER_UP: {  
                // Takes the index of the lifting pointer from the action bits; for example, a
                // second finger lifting gives index 1.
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;   
                final int pointerId = event.getPointerId(pointerIndex);   
                if (pointerId == activePointerId) {  
                    // This was our active pointer going up. Choose a new  
                    // active pointer and adjust accordingly.  
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;   
                    // Hands tracking to index 1 if the lifted pointer was at index 0, otherwise to
                    // index 0, and reseeds the inherited lastX and lastY with that pointer's
                    // position.
                    activePointerId = event.getPointerId(newPointerIndex);  
                    lastX = event.getX(newPointerIndex);   
                    lastY = event.getY(newPointerIndex);   
                }  
                break;  
            }   
        }  
        // Recomputed on every event because pointer indexes shift as fingers come and go;
        // findPointerIndex returns -1 when the id is not in this event.
        activePointerIndex = event.findPointerIndex(   
                activePointerId != MotionEvent.INVALID_POINTER_ID   
                ? activePointerId : 0);   
        return super.onTouchEvent(event);  
    }    
      
    @Override  
    float getActiveX(MotionEvent e) {   
        try{  
            // If the stored index fails, the catch returns getX(), the first pointer's x
            // coordinate.
            return e.getX(activePointerIndex);  
        }catch(Exception ex){//异常的发生就是因为getX的参数不合法  
            return e.getX();  
        }  
    }    
  
    @Override  
    float getActiveY(MotionEvent e) {   
        try{  
            // Same fallback as getActiveX, for the y coordinate.
            return e.getY(activePointerIndex);  
        }catch(Exception ex){  
            return e.getY();  
        }  
    }   
}
