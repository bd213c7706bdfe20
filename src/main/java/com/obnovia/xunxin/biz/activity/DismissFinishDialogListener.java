/*
 * Button callback that dismisses its dialog and then finishes the coupon screen. The dialog is
 * closed first, so no window stays attached to an activity that is finishing.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DismissFinishDialogListener implements ButtonCallback {

	final AddCouponsActivity activity;
	private final CommonDialog dialog;

	DismissFinishDialogListener(AddCouponsActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}

}
