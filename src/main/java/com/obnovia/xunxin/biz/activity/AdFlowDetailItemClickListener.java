/*
 * Item-click listener for the ad flow detail list that holds a reference to the owning
 * AdFlowDetailActivity.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class AdFlowDetailItemClickListener implements AdapterView.OnItemClickListener {
	
	final AdFlowDetailActivity owner;

	AdFlowDetailItemClickListener(AdFlowDetailActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
