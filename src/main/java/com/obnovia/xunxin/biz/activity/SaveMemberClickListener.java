/*
 * Save button for EditMemberActivity: shows the loading view and copies the otherName, otherTel
 * and remarks fields into the member. It then syncs the member with handler code 0, which
 * EditMemberResultHandler answers.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.service.MemberSyncHelper;

class SaveMemberClickListener implements View.OnClickListener {
	
	final EditMemberActivity activity;

	SaveMemberClickListener(EditMemberActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.member.otherName = activity.otherNameEdit.getText().toString();
		activity.member.otherTel = activity.otherTelEdit.getText().toString();
		activity.member.remarks = activity.remarksEdit.getText().toString();
		new MemberSyncHelper(activity.context, activity.resultHandler, 0).syncRecord(activity.member, 0);
	}

}
