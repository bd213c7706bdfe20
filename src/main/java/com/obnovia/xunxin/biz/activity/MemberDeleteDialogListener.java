/*
 * Handles the choice made in the one-row member menu built by TodayMemberItemLongClickListener.
 * Picking the delete row shows the loading view, sends a delete request for the activity's
 * selectedMember and closes the dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

import com.obnovia.lib.xxbiz.sync.MemberHttpInterface;
import com.obnovia.srv.im.account.AccountSettings;

class MemberDeleteDialogListener implements OnClickListener 
{
	TodayMemberItemLongClickListener listener;
	
	MemberDeleteDialogListener(TodayMemberItemLongClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Row 0 is the only row the long-press menu builds. Any other index leaves the dialog open
		// and sends nothing.
		if (which==0)
		{
			listener.activity.loadingView.setVisibility(View.VISIBLE);
			// The store id from AccountSettings is passed as the second argument of deleteMember.
			int userId = AccountSettings.getInstance().getStoreId();
			MemberHttpInterface httpHandler = new MemberHttpInterface(listener.activity.context, listener.activity.handler, 2);
			httpHandler.deleteMember(listener.activity.selectedMember.memberId, userId);
			
			dialog.dismiss();
		}
		
	}

}
