/*
 * Dialog item listener that stores the chosen index, shows the progress layout and sends the
 * member's new group id.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreGroup;
import com.obnovia.lib.xxbiz.sync.MemberHttpInterface;

/**
 * Sends the chosen group for the member; the reply arrives on the detail handler as message 5.
 */
class MemberGroupSelectListener implements DialogInterface.OnClickListener {
	
	final MemberDetailActivity activity;

	MemberGroupSelectListener(MemberDetailActivity mda) {
	
		this.activity = mda;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.progressLayout.setVisibility(View.VISIBLE);
		// The index is saved before the request so the reply branch can tell which group was
		// picked; 0 stands for no group and sends group id 0.
		this.activity.selectedGroup = which;
		if (which == 0) {
			(new MemberHttpInterface(this.activity.context,this.activity.handler,5)).updateGroup(this.activity.memberId, 0);
		} else {
			// Other indices are shifted by one into groupList: which 1 reads groupList index 0 and
			// sends its groupId.
			StoreGroup group = (StoreGroup) this.activity.groupList.get(which - 1);
			(new MemberHttpInterface(this.activity.context, this.activity.handler,5)).updateGroup(this.activity.memberId, group.groupId);
		}

	}
}
