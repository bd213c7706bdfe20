/*
 * Handles picks from the member detail popup menu by starting the edit screen or asking the
 * activity for its group choice dialog.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obnovia.xunxin.biz.view.PopupItemListener;
import com.obnovia.xunxin.biz.view.PopupMenuItem;

/**
 * Popup menu actions: item 0 edits the member, item 1 opens the group choice dialog, other
 * positions do nothing.
 */
class MemberDetailMenuListener implements PopupItemListener {
	
	final MemberDetailActivity activity;

	MemberDetailMenuListener(MemberDetailActivity mda) {
		
		this.activity = mda;
	}

	@Override
	public void onItemClick(PopupMenuItem item, int position) {
		Bundle bundle;
		if (position == 0) {
			Intent intent = new Intent();
			bundle = new Bundle();
			// memberInfo travels as a Serializable extra keyed "storemember", so the edit screen
			// receives a serialized copy, not the activity's object.
			bundle.putSerializable("storemember", this.activity.memberInfo);
			intent.putExtras(bundle);
			intent.setClass(this.activity.context, EditMemberActivity.class);
			this.activity.startActivity(intent);
		} else if (position == 1) {
			this.activity.showGroupChoiceDialog();
		}

	}
}
