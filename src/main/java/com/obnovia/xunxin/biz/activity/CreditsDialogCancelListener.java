/*
 * Dialog button callback that only dismisses the CommonDialog passed to it; the activity reference
 * is stored but never used by the click.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CreditsDialogCancelListener implements ButtonCallback {
	private final CommonDialog dialog;
	final MemberCreditsDetailActivity activity;

	CreditsDialogCancelListener(MemberCreditsDetailActivity activity,
			CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
	}
}
