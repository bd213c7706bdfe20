/*
 * Lets the user choose a Bluetooth device. onCreate fills one list with the bonded devices, and a
 * scan started by doDiscovery feeds the other list through BluetoothDiscoveryReceiver. That
 * receiver is subscribed to found devices and the end of discovery. Both lists use
 * DeviceItemClickListener, and onDestroy stops any scan and unregisters the receiver that onCreate
 * registered.
 */
package com.obnovia.xunxin.biz.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.obnovia.xunxin.biz.ysx.R;

import java.util.Set;

/**
 * 蓝牙设备选择界面
 * Lists the paired devices and, after a scan, the newly found ones. A tapped row is handed back to
 * the caller as EXTRA_DEVICE_NAME and EXTRA_DEVICE_ADDRESS with RESULT_OK.
 */
public class DeviceListActivity extends Activity {

	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	public static String EXTRA_DEVICE_NAME = "device_name";

	BluetoothAdapter bluetoothAdapter;
	/**
	 * Rows are "name\naddress", the form DeviceItemClickListener splits.
	 */
	ArrayAdapter pairedDevicesAdapter;
	ArrayAdapter newDevicesAdapter;

	/**
	 * Created with the activity. The same instance registered in onCreate must be the one passed
	 * to unregisterReceiver in onDestroy.
	 */
	private BroadcastReceiver discoveryReceiver = new BluetoothDiscoveryReceiver(this);

	/**
	 * 开始搜索设备
	 */
	void doDiscovery() {
		// The spinner relies on FEATURE_INDETERMINATE_PROGRESS, which onCreate requests before
		// setContentView.
		setProgressBarIndeterminateVisibility(true);
		setTitle("正在搜索设备...");
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		// A running scan is restarted.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		bluetoothAdapter.startDiscovery();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature cannot be requested.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list);
		// Backing out without picking a device returns RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);

		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new DeviceScanClickListener(this));

		pairedDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);
		newDevicesAdapter = new ArrayAdapter(this, R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesAdapter);
		pairedListView.setOnItemClickListener(new DeviceItemClickListener(this));

		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(newDevicesAdapter);
		newDevicesListView.setOnItemClickListener(new DeviceItemClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// From here until onDestroy, every found device and the discovery-finished broadcast reach
		// discoveryReceiver.
		registerReceiver(discoveryReceiver, filter);

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// 已配对的设备
		Set pairedDevices = bluetoothAdapter.getBondedDevices();
		// With no bonded devices, the paired list gets one placeholder text row instead of device
		// entries.
		if (pairedDevices != null && pairedDevices.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (Object o : pairedDevices) {
				BluetoothDevice device = (BluetoothDevice) o;
				pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
			}
		} else {
			pairedDevicesAdapter.add("没有已配对的设备");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked because bluetoothAdapter is only assigned partway through onCreate.
		if (bluetoothAdapter != null) {
			bluetoothAdapter.cancelDiscovery();
		}
		unregisterReceiver(discoveryReceiver);
	}
}
