/*
 * Opens the detail screen for the tapped row of the invalid-member list built by
 * InvalidMemberLoadTask.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.MemberBean;

class InvalidMemberItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final InvalidMemberLoadTask task;

	InvalidMemberItemClickListener(InvalidMemberLoadTask invalidmemberloadtask) {
		task = invalidmemberloadtask;
	}
	@Override
	public void onItemClick(AdapterView adapterview, View view, int position, long l) {
		Intent intent = new Intent(task.activity.context, MemberDetailActivity.class);
		// The position indexes activity.members, the same list the task handed to the adapter, so
		// rows and members line up as long as that list is not replaced.
		intent.putExtra("member_id", ((MemberBean) task.activity.members.get(position)).memberId);
		task.activity.startActivity(intent);
	}
}
