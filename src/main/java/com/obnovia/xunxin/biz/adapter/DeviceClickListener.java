/*
 * Tap handler for a device row: calls isPrinterReady, passes the device at the captured position
 * to helper.updateJob, then reloads the list from helper.getJobs() and rebinds it, which notifies
 * the view.
 */
package com.obnovia.xunxin.biz.adapter;

import android.view.View;

import com.obnovia.lib.xxbiz.bean.Device;

class DeviceClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final int position;
	
	DeviceClickListener(DeviceListAdapter adapter,int position ){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.helper.isPrinterReady();
		adapter.helper.updateJob((Device)adapter.deviceList.get(position));
		adapter.deviceList = adapter.helper.getJobs();
		adapter.setDeviceList(adapter.deviceList);
	}

	
	
}
