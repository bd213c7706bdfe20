/*
 * Opens the store editor screen from the store information screen, passing the current store
 * object under the "storeData" extra.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class StoreInformationEditListener implements View.OnClickListener {

	final StoreInformationActivity activity;
	
	StoreInformationEditListener(StoreInformationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, StoreEditorInformationActivity.class);
		intent.putExtra("storeData", activity.store);
		activity.startActivity(intent);
	}
	
}
