/*
 * Item-click handler that forwards the tapped row position to the adapter's toggleSelection and
 * does nothing else.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectMemberItemClickListener implements AdapterView.OnItemClickListener {
	final SelectMemberActivity activity;

	SelectMemberItemClickListener(SelectMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggleSelection(position);
	}
}
