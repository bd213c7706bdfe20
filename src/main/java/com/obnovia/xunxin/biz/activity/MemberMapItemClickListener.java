/*
 * Opens the member detail screen for the tapped row of the nearby-member list.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.xunxin.biz.view.ListItemData;

class MemberMapItemClickListener implements AdapterView.OnItemClickListener {
	private final MemberMapActivity activity;
	MemberMapItemClickListener(MemberMapActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item's getPosition() value is passed as member_id. position indexes nearbyMembers,
		// so that list must match the adapter's rows.
		int memberId = ((ListItemData) activity.nearbyMembers.get(position)).getPosition();
		Intent intent = new Intent(activity.context, MemberDetailActivity.class);
		intent.putExtra("member_id", memberId);
		activity.startActivity(intent);
	}

}
