/*
 * Returns the picked point to the caller. With a selected location, it puts latitude, longitude
 * and the activity's address into the result with RESULT_OK and finishes. With none, the click
 * does nothing.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class BaiDuMapEditConfirmListener implements View.OnClickListener {
	
	final BaiDuMapEditActivity activity;

	BaiDuMapEditConfirmListener(BaiDuMapEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Static field, set by the location listener or by a POI row click.
		if(BaiDuMapEditActivity.selectedLocation != null){
			Intent data = new Intent();
			data.putExtra("latitude", BaiDuMapEditActivity.selectedLocation.latitude);
			data.putExtra("longitude", BaiDuMapEditActivity.selectedLocation.longitude);
			data.putExtra("address", activity.address);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

}
