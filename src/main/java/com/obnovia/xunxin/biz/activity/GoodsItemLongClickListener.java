/*
 * Long-press handler for the goods image grid that starts a drag on the pressed image, never on
 * the trailing add cell.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class GoodsItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GoodsAddActivity activity;
	
	GoodsItemLongClickListener(GoodsAddActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// the last cell is the "add image" button
		if (position < ((Adapter) parent.getAdapter()).getCount() - 1) {
			activity.imageGrid.startDrag(position);
		}
		// Returning true consumes the long press even on the add cell, so no item click follows
		// it.
		return true;
	}
}
