/*
 * Dialog button callback that dismisses its CommonDialog first and then finishes the
 * SelectMapAreaActivity it was constructed with.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class SelectMapAreaDialogOkListener implements ButtonCallback {
	final SelectMapAreaActivity activity;
	private final CommonDialog dialog;

	SelectMapAreaDialogOkListener(SelectMapAreaActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}
}
