/*
 * Closes the ad-point settings screen. When the screen was opened with type 1 and a save has
 * succeeded, it first opens the ad flow list; SetPointHandler sets selectFlag after a successful
 * save.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class AdPointFinishListener implements View.OnClickListener {

	final AdPointSetActivity activity;

	AdPointFinishListener(AdPointSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.openType == 1
				&& activity.selectFlag) {
			Intent data = new Intent();
			data.setClass(activity.context, AdFlowListActivity.class);
			activity.startActivity(data);
		}
		activity.finish();
	}

}
