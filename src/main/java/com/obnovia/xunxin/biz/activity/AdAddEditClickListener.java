/*
 * Click handler that tells the ad add-and-edit screen to hide its category list whenever the bound
 * view is tapped.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdAddEditClickListener implements View.OnClickListener {
	final AdAddAndEditActivity activity;
	
	AdAddEditClickListener(AdAddAndEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.hideCategoryList();
	}
}
