/*
 * Single-selection helper for NoticeListAdapter: when a compound button becomes checked, its tag
 * is read as the row position, stored as the adapter's selected position, and the list is redrawn.
 */
package com.obnovia.xunxin.biz.adapter;

import android.widget.CompoundButton;

/**
 * 选中后记录所选位置并刷新列表的listener类
 *
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
	
	final NoticeListAdapter adapter;
 
	CheckedChangeListener(NoticeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked == true) {
			// The tag must be an Integer row position set on the button beforehand, or the cast
			// fails; unchecking takes no action here.
			int pos = (Integer) buttonView.getTag();
			adapter.selectedPosition = pos;
			adapter.notifyDataSetChanged();
		}
	}
}
