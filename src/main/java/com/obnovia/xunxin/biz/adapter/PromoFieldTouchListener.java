/*
 * On a finger lift over a promotion-price field, records the row position from the view's tag and
 * field code 1 in the owning BatchGoodsAdapter, then posts message 1 to its handler.
 */
package com.obnovia.xunxin.biz.adapter;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

class PromoFieldTouchListener implements View.OnTouchListener {
	
	final BatchGoodsAdapter owner;
	
	PromoFieldTouchListener(BatchGoodsAdapter adapter){
		owner = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			owner.focusedPosition = (Integer) view.getTag();
			owner.focusedField = 1;
			Message msg = new Message();
			msg.what = 1;
			owner.handler.sendMessage(msg);
		}
		// Returning false lets the EditText still handle the touch and take focus.
		return false;
	}
}
