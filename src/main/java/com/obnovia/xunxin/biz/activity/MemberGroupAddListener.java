/*
 * Click listener that starts adding a group by putting a blank StoreGroup into the activity and
 * opening the group dialog in new mode.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.StoreGroup;

class MemberGroupAddListener implements View.OnClickListener {
	
	final MemberGroupActivity activity;

	MemberGroupAddListener(MemberGroupActivity mga) {		
		this.activity = mga;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.group = new StoreGroup();
		this.activity.showGroupDialog(true);
	}
}
