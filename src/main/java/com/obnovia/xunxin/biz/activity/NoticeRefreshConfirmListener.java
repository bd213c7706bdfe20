package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

/**
 * Confirm button of the delete dialog. It shows the loading view, dismisses the dialog, then asks
 * the server to delete the selected notices; the reply comes back to the handler as what 100.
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
		activity.waitingLayout.setVisibility(View.VISIBLE);
		dialog.dismiss();
		
		activity.syncHelper.syncNoticeIds(activity.selectedIds, activity.handler, 100);
	}
}
