/*
 * Returns the tapped Bluetooth device to DeviceListActivity's caller: it stops discovery, splits
 * the row text into name and address, and finishes with RESULT_OK.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	
	final DeviceListActivity activity;

	DeviceItemClickListener(DeviceListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.bluetoothAdapter.cancelDiscovery();
		
		String info = ((TextView) view).getText().toString();
		// Relies on the "name\naddress" row text with a 17-character address. A 7-character name
		// gives 25 characters, so substring(8) is the address and substring(0, 7) is the name
		// without the newline.
		String address = info.substring(info.length() - 17);
		String name = info.substring(0, info.length() - 18);
		
		Intent intent = new Intent();//intent回传
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, name);
		
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
