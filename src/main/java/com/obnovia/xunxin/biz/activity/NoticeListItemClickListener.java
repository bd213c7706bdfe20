package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.NoticeBean;

/**
 * A row of the notice list opens the notice's detail (mode 0: read-only, with "编辑" in the title).
 * A cached copy of its voice is dropped first, so the detail loads the current one.
 */
class NoticeListItemClickListener implements AdapterView.OnItemClickListener {

	final StoreNoticeListActivity activity;

	NoticeListItemClickListener(StoreNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NoticeBean notice = (NoticeBean) activity.adapter.items.get(position);
		if (!TextUtils.isEmpty(notice.voiceUrl)) {
			StoreNoticeListActivity.deleteTempFile(activity, notice.voiceUrl);
		}
		Intent intent = new Intent(activity, LooknoticeActivity.class);
		intent.putExtra("noticeBean", notice);
		intent.putExtra("isPreView", 0);
		activity.startActivity(intent);
	}
}
