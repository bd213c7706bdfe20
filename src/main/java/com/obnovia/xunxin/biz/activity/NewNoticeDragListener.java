/*
 * Drag callback that stores a drag's start position in the activity's pendingPosition and the end
 * callback's second argument in pendingState.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.dsgv.DragListener;

class NewNoticeDragListener
		implements DragListener {

	final NewNoticeActivity activity;

	NewNoticeDragListener(NewNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDragStart(int i) {
		activity.pendingPosition = i;
	}

	@Override
	public void onDragEnd(int i, int i1) {
		activity.pendingState = i1;
	}
}
