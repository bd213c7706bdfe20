/*
 * Dialog click listener for the group screen that just dismisses the dialog that fired it,
 * whichever button was pressed.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;

class MemberGroupDismissListener implements DialogInterface.OnClickListener {
	
	final MemberGroupActivity activity;

	MemberGroupDismissListener(MemberGroupActivity mga) {
		
		this.activity = mga;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
