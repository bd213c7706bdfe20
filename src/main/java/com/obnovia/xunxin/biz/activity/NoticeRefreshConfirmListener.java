package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

/**
 * Confirm button of the refresh dialog. It shows the loading view, dismisses the dialog, then
 * requests the notice again for this store.
 */
class NoticeRefreshConfirmListener implements ButtonCallback {

	final StoreNoticeListActivity activity;
	
	private final CommonDialog dialog;

	NoticeRefreshConfirmListener(
			StoreNoticeListActivity activity,
			CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		activity.loadingView.setVisibility(View.VISIBLE);
		dialog.dismiss();
		
		activity.noticeHttp.request(activity.storeId, activity.noticeId, 100);
	}
}
