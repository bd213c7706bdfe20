/*
 * Opens the ad flow detail screen for the ad being edited when its view is clicked, passing the
 * ad's id and description as intent extras.
 */
package com.obnovia.xunxin.biz.activity;

import android.content.Intent;
import android.view.View;

class AdDetailClickListener implements View.OnClickListener {
	
	final AdAddAndEditActivity activity;
	
	AdDetailClickListener(final AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ad_id", activity.adBean.adId);
		intent.putExtra("ad_name", activity.adBean.adDesc);
		// Starts from the activity's context field rather than the listener, so the launch follows
		// that context's task and back stack.
		intent.setClass(activity.context, AdFlowDetailActivity.class);
		activity.context.startActivity(intent);
	}

}
