/*
 * Tapping a row in the ad-point industry list flips that row's selection in typeAdapter, using the
 * tapped position as the index.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;
import android.widget.AdapterView;

class AdPointItemClickListener implements AdapterView.OnItemClickListener {

	final AdPointSetActivity activity;

	AdPointItemClickListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.typeAdapter.toggleSelection(position);
	}

}
