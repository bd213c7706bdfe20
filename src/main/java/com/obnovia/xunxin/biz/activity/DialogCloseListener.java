/*
 * Button callback that dismisses the CommonDialog given to its constructor when clicked; it also
 * keeps the MemberBalanceDetailActivity it was built with.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class DialogCloseListener implements ButtonCallback {

	public void onButtonClick() {
		dialog.dismiss();
	}

	private final CommonDialog dialog;
	final MemberBalanceDetailActivity activity;

	
	DialogCloseListener(MemberBalanceDetailActivity memberbalancedetailactivity,CommonDialog commondialog) {
		activity = memberbalancedetailactivity;
		dialog = commondialog;
	}
}
