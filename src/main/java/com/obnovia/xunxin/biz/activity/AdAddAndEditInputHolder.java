package com.obnovia.xunxin.biz.activity;

import android.view.View;

import com.obnovia.lib.xxbiz.sync.AdCaseRequest;

/**
 * The ad's state button: a running ad (3) is paused (6) and a paused one resumed; the reply comes
 * to the activity handler as message 2. Other states are not switched here.
 */
class AdAddAndEditInputHolder implements View.OnClickListener {

	public final AdAddAndEditActivity activity;

	AdAddAndEditInputHolder(AdAddAndEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int state;
		if (activity.adBean.state == 3) {
			state = 6;
		} else if (activity.adBean.state == 6) {
			state = 3;
		} else {
			return;
		}
		activity.loadingLayout.setVisibility(View.VISIBLE);
		new AdCaseRequest(activity.context, activity.handler, 2).changeAdState(activity.adBean.adId, state);
	}
}
