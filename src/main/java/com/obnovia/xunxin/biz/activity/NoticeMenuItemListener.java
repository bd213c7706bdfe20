package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

/**
 * Title menu of the notice list: item 0 "新增公告" opens the editor for a new notice, item 1
 * "批量删除" turns on selection mode with the delete bar.
 */
class NoticeMenuItemListener implements PopupItemListener {

	final StoreNoticeListActivity activity;

	NoticeMenuItemListener(StoreNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PopupMenuItem item, int position) {
		if (position == 0) {
			Intent intent = new Intent(activity, NewNoticeActivity.class);
			intent.putExtra("isNewNotice", 1);
			activity.startActivity(intent);
		} else if (position == 1) {
			activity.adapter.selectionMode = true;
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
