/*
 * Dialog click listener that dismisses whichever dialog fired it, for any button; the stored
 * activity is not used.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class MemberDialogDismissListener implements DialogInterface.OnClickListener {
	
	final MemberDetailActivity activity;

	MemberDialogDismissListener(MemberDetailActivity mda) {
		
		this.activity = mda;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
