/*
 * Item-click handler that stores the tapped position in the adapter; SelectNoticeConfirmListener
 * later reads it via getSelectedPosition.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final SelectNoticeActivity activity;

	SelectNoticeItemClickListener(SelectNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.setSelectedPosition(position);
	}

}
