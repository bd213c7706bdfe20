/*
 * Dialog button callback that only dismisses the dialog it was given, without changing anything on
 * the member-setting screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CancelDialogCallback implements ButtonCallback {
	final MemberSettingActivity activity;
	private final CommonDialog dialog;

	CancelDialogCallback(MemberSettingActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
