/*
 * When the finger lifts off the price field, records that field's row (taken from the view tag)
 * and field 0 in the adapter, then sends message 1 to the adapter's handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
	final BatchGoodsAdapter owner;
	
	FocusTouchListener(BatchGoodsAdapter batchGoodsAdapter){
		this.owner = batchGoodsAdapter;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.focusedPosition = (Integer)view.getTag();
			owner.focusedField = 0;
			
			Message m = new Message();
			m.what = 1;
			owner.handler.sendMessage(m);
		}
		
		// Returning false lets the EditText still handle the touch itself.
		return false;
	}
}
