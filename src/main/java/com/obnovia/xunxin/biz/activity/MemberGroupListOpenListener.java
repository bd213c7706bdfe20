/*
 * Click listener that opens MemberGroupListActivity from the member group screen with an intent
 * carrying no extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class MemberGroupListOpenListener implements View.OnClickListener {
	
	final MemberGroupActivity activity;

	MemberGroupListOpenListener(MemberGroupActivity mga) {
	
		this.activity = mga;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(this.activity.context,
				MemberGroupListActivity.class);
		this.activity.startActivity(intent);
	}
}
