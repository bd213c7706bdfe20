/*
 * Dialog button callback that dismisses its CommonDialog and then finishes AddPresentActivity, so
 * choosing it discards the form and leaves the screen.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class PresentDialogFinishListener implements ButtonCallback {
	final AddPresentActivity activity;
	private final CommonDialog dialog;

	PresentDialogFinishListener(final AddPresentActivity activity, final CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();
	}
}
