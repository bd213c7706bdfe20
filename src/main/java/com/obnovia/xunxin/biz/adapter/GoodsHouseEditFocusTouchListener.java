/*
 * On finger lift, copies the touched price box's row position from its tag into the adapter's
 * selectedPosition; returning false lets the box handle the touch as usual.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.MotionEvent;
import android.view.View;

class GoodsHouseEditFocusTouchListener implements View.OnTouchListener {

	final GoodsHouseEditAdapter adapter;

	GoodsHouseEditFocusTouchListener(GoodsHouseEditAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			adapter.selectedPosition = (Integer) v.getTag();
		}
		return false;
	}			  
}
