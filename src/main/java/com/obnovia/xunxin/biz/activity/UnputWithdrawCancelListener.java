/*
 * Negative button of the withdrawal confirm dialog. It only dismisses the dialog, leaving the
 * balance and the loading layout as they were.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class UnputWithdrawCancelListener implements DialogInterface.OnClickListener {

	final UnputWithdrawClickListener parent;

	UnputWithdrawCancelListener(UnputWithdrawClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
