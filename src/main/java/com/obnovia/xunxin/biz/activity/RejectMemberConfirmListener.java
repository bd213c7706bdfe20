package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.view.ButtonCallback;
import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxbiz.sync.MemberHttpInterface;
import com.obnovia.srv.im.account.AccountSettings;

/**
 * Confirms rejecting a membership request; the reply arrives as message 3, whose reject branch
 * (confirm still 1) closes the screen and tells the member.
 */
class RejectMemberConfirmListener implements ButtonCallback {
	
	final MemberDetailActivity activity;

	private final CommonDialog dialog;

	RejectMemberConfirmListener(MemberDetailActivity mda, CommonDialog dialog) {
		this.activity = mda;
		this.dialog = dialog;		
	}

	@Override
	public void onButtonClick() {
		this.dialog.dismiss();
		this.activity.progressLayout.setVisibility(View.VISIBLE);
		// The rejection is sent with the current account's store id.
		int storeId = AccountSettings.getInstance().getStoreId();
		(new MemberHttpInterface(this.activity.context, this.activity.handler,3)).deleteMember(this.activity.memberId, storeId);
	}
}
