package com.obnovia.xunxin.biz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResult;

/**
 * Messages of the notice list: what 0 (a selection changed) refreshes the selected count; what 100
 * is the reply to the batch delete.
 */
class NoticeListHandler extends Handler {

	final StoreNoticeListActivity activity;

	NoticeListHandler(StoreNoticeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.bottomCountText.setText(String.valueOf(activity.selectedIds.size()) + "项");
			break;
		case 100:
			activity.waitingLayout.setVisibility(View.GONE);
			HttpResult result = (HttpResult) msg.getData().getSerializable("result");
			if (result.isSuccess()) {
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
				// The deleted notices are gone from the local database; the selection mode ends.
				activity.adapter.selectionMode = false;
				activity.bottomLayout.setVisibility(View.GONE);
				activity.selectAllBox.setChecked(false);
				activity.selectedIds.clear();
				activity.bottomCountText.setText("0项");
				new StoreNoticeLoadTask(activity).execute();
			} else {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
