/*
 * Scan button: starts discovery through DeviceListActivity.doDiscovery and hides itself, so the
 * scan cannot be started again from it.
 */
package com.obnovia.xunxin.biz.activity;

import android.view.View;

class DeviceScanClickListener implements View.OnClickListener {
	
	final DeviceListActivity activity;

	DeviceScanClickListener(DeviceListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doDiscovery();
		v.setVisibility(View.GONE);
	}
}
