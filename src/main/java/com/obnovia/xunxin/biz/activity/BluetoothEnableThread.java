/*
 * Thread that calls enable on BluetoothPrinter's adapter without first testing isEnabled, unlike
 * BluetoothEnableCheckThread.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.xunxin.biz.printer.BluetoothPrinter;

class BluetoothEnableThread extends Thread {
	final SearchDeviceActivity activity;

	BluetoothEnableThread(SearchDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BluetoothPrinter.getAdapter().enable();
	}
}
