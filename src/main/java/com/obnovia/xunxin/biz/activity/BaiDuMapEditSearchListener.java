/*
 * Opens SearchMapActivity for a result with request code 0, which returns to the map edit
 * activity's onActivityResult.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class BaiDuMapEditSearchListener implements View.OnClickListener {
	
	final BaiDuMapEditActivity activity;

	BaiDuMapEditSearchListener(BaiDuMapEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, SearchMapActivity.class);
		activity.startActivityForResult(intent, 0);
	}

}
