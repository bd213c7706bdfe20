/*
 * Opens the detail screen for a tapped member. It records the position and the member id on
 * NewMemberActivity, then starts MemberDetailActivity with that id under the "member_id" extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TodayMemberItemClickListener implements OnItemClickListener 
{
	NewMemberActivity activity;
	
	TodayMemberItemClickListener(NewMemberActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		activity.selectedPosition = position;
		// The position indexes memberList directly, with no offset for a header row.
		activity.memberId = activity.memberList.get(position).memberId;
		Intent intent = new Intent(activity.context, MemberDetailActivity.class);
		intent.putExtra("member_id", activity.memberId);
		activity.startActivity(intent);
	}
	

}
