/*
 * Item-click listener for the ad flow list that holds a reference to the owning
 * AdFlowListActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class AdFlowListItemClickListener implements AdapterView.OnItemClickListener {
	final AdFlowListActivity owner;

	AdFlowListItemClickListener(AdFlowListActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
