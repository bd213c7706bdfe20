package com.obnovia.lib.xxbiz.bean;

/**
 * A Bluetooth printer saved in the device table. The default one is the printer in use.
 */
public class Device {

	private int id;
	private String username;
	private String deviceName;
	private String deviceAddress;
	private boolean isDefault;

	/**
	 * The arguments follow DeviceDao's column order: id, username, devicename, deviceaddress,
	 * isdefault.
	 */
	public Device(int id, String username, String deviceName, String deviceAddress, boolean isDefault) {
		this.id = id;
		this.username = username;
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;
		this.isDefault = isDefault;
	}

	public int getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getName() {
		return deviceName;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getAddress() {
		return deviceAddress;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public boolean isSelected() {
		return isDefault;
	}
}
