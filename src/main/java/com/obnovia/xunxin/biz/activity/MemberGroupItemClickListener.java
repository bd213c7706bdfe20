/*
 * Item click listener that makes the tapped group the activity's current group and opens the group
 * dialog in edit mode, so a save writes into that list entry.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxbiz.bean.StoreGroup;

class MemberGroupItemClickListener implements AdapterView.OnItemClickListener {
	
	final MemberGroupActivity activity;

	MemberGroupItemClickListener(MemberGroupActivity mga) {
		this.activity = mga;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		this.activity.group = (StoreGroup) this.activity.list.get(position);
		this.activity.showGroupDialog(false);
	}
}
