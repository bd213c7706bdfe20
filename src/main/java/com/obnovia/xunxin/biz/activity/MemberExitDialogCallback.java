/*
 * Confirm callback for a CommonDialog shown by EditMemberActivity: it dismisses the dialog and
 * then finishes the activity without saving.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class MemberExitDialogCallback implements ButtonCallback {
	
	final EditMemberActivity activity;
	
	

	private final CommonDialog dialog;

	MemberExitDialogCallback(EditMemberActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
		activity.finish();

	}
}
