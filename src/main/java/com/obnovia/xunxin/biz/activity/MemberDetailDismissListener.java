/*
 * Button callback that only dismisses the dialog it was given; the stored activity is not used by
 * the click.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class MemberDetailDismissListener implements ButtonCallback {
	
	final MemberDetailActivity activity;
	
	private final CommonDialog dialog;

	MemberDetailDismissListener(MemberDetailActivity mda, CommonDialog dialog) {
		this.activity = mda;
		this.dialog = dialog;
		
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
	}
}
