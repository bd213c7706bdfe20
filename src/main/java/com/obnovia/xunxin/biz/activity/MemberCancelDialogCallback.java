/*
 * Button callback for a CommonDialog shown by EditMemberActivity: it only dismisses the dialog, so
 * the editor stays open with its edits intact.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;

class MemberCancelDialogCallback implements ButtonCallback {
	
	final EditMemberActivity activity;
	
	

	private final CommonDialog dialog;

	MemberCancelDialogCallback(EditMemberActivity activity, CommonDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick() {
		dialog.dismiss();
	}
}
