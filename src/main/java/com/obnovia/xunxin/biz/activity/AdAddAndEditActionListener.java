/*
 * Click handler that forwards any click on its view to the activity's showDeleteDialog, whatever
 * view fired it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class AdAddAndEditActionListener implements View.OnClickListener {
	final AdAddAndEditActivity activity;

	AdAddAndEditActionListener(AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}
}
