/*
 * Button callback for a member detail dialog that only dismisses that dialog, with no request sent
 * and no activity state changed.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class MemberCancelListener implements ButtonCallback {
	
	final MemberDetailActivity activity;

	private final CommonDialog dialog;

	MemberCancelListener(MemberDetailActivity mda, CommonDialog dialog) {
	
		this.activity = mda;
		this.dialog = dialog;
		
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
	}
}
