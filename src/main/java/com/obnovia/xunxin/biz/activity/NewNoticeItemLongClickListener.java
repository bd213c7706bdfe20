package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Starts a drag on a long press of any picture cell.
 */
class NewNoticeItemLongClickListener
		implements AdapterView.OnItemLongClickListener {

	final NewNoticeActivity activity;

	NewNoticeItemLongClickListener(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
		// the last cell is the "add picture" button and cannot be dragged
		if (i < adapterView.getAdapter()
				.getCount() - 1) {
			activity.pictureGrid.startDrag(i);
		}
		// Always returns true, so the long press is consumed and no item click follows it.
		return true;
	}
}
