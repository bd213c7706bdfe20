/*
 * Opens the map view screen with the shown store's address passed as the "address" extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StoreInformationMapViewListener implements View.OnClickListener {

	final StoreInformationActivity activity;
	
	StoreInformationMapViewListener(StoreInformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BaiDuMapViewActivity.class);
		intent.putExtra("address", activity.store.address);
		activity.startActivity(intent);
	}
	
}
