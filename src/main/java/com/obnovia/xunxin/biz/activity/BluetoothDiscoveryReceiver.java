/*
 * Sorts Bluetooth discovery broadcasts for DeviceListActivity. Each found device goes into the new
 * or the paired list as "name\naddress". When discovery finishes, the spinner stops, the title
 * resets, and an empty new-device list gets a placeholder row.
 */
package com.obnovia.xunxin.biz.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.xunxin.biz.ysx.R;

class BluetoothDiscoveryReceiver extends BroadcastReceiver {
	
	final DeviceListActivity activity;

	BluetoothDiscoveryReceiver(DeviceListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
				// The "name newline address" text is the format DeviceItemClickListener later
				// splits by fixed length, so both adapters must keep it.
				activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());//新发现的设备列表
			} else {
				activity.pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());//已配对的设备列表
			}
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			activity.setProgressBarIndeterminateVisibility(false);//旋转的进度条
			activity.setTitle(activity.getString(R.string.devicelist_title));
			
			if (activity.newDevicesAdapter.getCount() == 0) {
				activity.newDevicesAdapter.add("没有找到新设备");
			}
		}
	}
}
