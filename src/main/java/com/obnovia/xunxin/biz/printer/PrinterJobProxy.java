/*
 * Forwards each call straight to DeviceDao and returns its result: getJobStatus deletes a device
 * by id, updateJob sets the default device, isPrinterReady clears it, and getCurrentJob reads it.
 */
package com.obnovia.xunxin.biz.printer;

import android.content.Context;

import com.obnovia.lib.xxbiz.bean.Device;
import com.obnovia.lib.xxbiz.dao.DeviceDao;

import java.util.List;

public class PrinterJobProxy {

	private Context context;

	public PrinterJobProxy(Context context) {
		this.context = context;
	}

	public int getJobStatus(int id) {
		return DeviceDao.getInstance().deleteDeviceById(id);
	}

	public long addJob(Device device) {
		return DeviceDao.getInstance().insertDevice(device);
	}

	public List getJobs() {
		return DeviceDao.getInstance().getAllDevices();
	}

	public int updateJob(Device device) {
		return DeviceDao.getInstance().setDefaultDevice(device);
	}

	public boolean isPrinterReady() {
		return DeviceDao.getInstance().clearDefaultDevice();
	}

	/**
	 * 获得默认的打印机
	 * 
	 * @return
	 */
	public Device getCurrentJob() {
		// PrintCenter prints to the address of the device returned here.
		return DeviceDao.getInstance().getDefaultDevice();
	}
}
