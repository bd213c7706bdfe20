/*
 * Cancel callback for a CommonDialog in MemberCreditsDetailActivity. It dismisses that dialog and
 * does nothing else, so the activity stays open.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class CreditsAwardCancelListener implements ButtonCallback {
	
	final MemberCreditsDetailActivity activity;

	private final CommonDialog dialog;

	CreditsAwardCancelListener(MemberCreditsDetailActivity mcda, CommonDialog dialog) {	
		this.activity = mcda;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
	}
}
