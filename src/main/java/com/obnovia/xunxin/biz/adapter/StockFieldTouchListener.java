/*
 * On a finger lift over a stock field, records the row position from the view's tag and field code
 * 2 in the owning BatchGoodsAdapter, then posts message 1 to its handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class StockFieldTouchListener implements View.OnTouchListener {
	
	final BatchGoodsAdapter owner;
	
	StockFieldTouchListener(BatchGoodsAdapter adapter){
		owner = adapter;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.focusedPosition = (Integer) view.getTag();
			owner.focusedField = 2;
			Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
		// Returning false leaves the touch to the EditText so it still gains focus.
		return false;
	}

}
