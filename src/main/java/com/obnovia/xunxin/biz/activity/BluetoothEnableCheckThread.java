/*
 * Thread that checks BluetoothPrinter's adapter and calls enable only when isEnabled reports
 * false, leaving an already-on adapter untouched.
 */
package com.obnovia.xunxin.biz.activity;

import com.obnovia.xunxin.biz.printer.BluetoothPrinter;

class BluetoothEnableCheckThread extends Thread {
	final SearchDeviceActivity activity;

	BluetoothEnableCheckThread(SearchDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!BluetoothPrinter.getAdapter().isEnabled())
			BluetoothPrinter.getAdapter().enable();
	}
}
