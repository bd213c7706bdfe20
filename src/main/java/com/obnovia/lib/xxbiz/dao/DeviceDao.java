/*
 * Manages saved devices in the "device" table, keyed by id and deduplicated by deviceaddress. An
 * isdefault flag marks the default device, with "0" meaning not default. Adding a new device first
 * clears the flag on every flagged row and then stores the device with its own isDefault value.
 * getDefaultDevice returns the first flagged row, or null when none is flagged.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxbiz.bean.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao extends BaseDao {

	private static DeviceDao instance = null;

	public DeviceDao() {
		super("credits");
	}

	public static DeviceDao getInstance() {
		if (instance == null) {
			instance = new DeviceDao();
		}

		return instance;
	}

	/**
	 * Returns the number of rows removed, which is 0 when no device has that id.
	 */
	public int deleteDeviceById(int id) {
		int val = getWritableDb().delete("device", "id = ?",
				new String[] { id + "" });
		return val;
	}

	/**
	 * Returns -1 without writing when a device with the same deviceaddress already exists.
	 * Otherwise it clears every default flag before inserting, so a new device marked default
	 * becomes the only default.
	 */
	public long insertDevice(Device device) {
		long val = -1;
		SQLiteDatabase database = getWritableDb();
		Cursor cursor = database.rawQuery(
				"SELECT id FROM device WHERE deviceaddress=?",
				new String[] { device.getDeviceAddress() });
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			clearDefaultDevice();

			ContentValues values = new ContentValues();
			values.put("username", device.getUsername());
			values.put("devicename", device.getDeviceName());
			values.put("deviceaddress", device.getDeviceAddress());
			values.put("isdefault", device.isDefault());

			val = database.insert("device", null, values);
			database.close();
		}
		return val;
	}

	/**
	 * Sets the flag on this device only and returns the number of rows updated. Other devices keep
	 * their flags, so calling clearDefaultDevice first keeps a single default.
	 */
	public int setDefaultDevice(Device device) {
		SQLiteDatabase database = getWritableDb();
		ContentValues values = new ContentValues();
		values.put("isdefault", "1");
		return database.update("device", values, "id=?",
				new String[] { device.getId() + "" });
	}

	/**
	 * Any isdefault value other than "0" is read as true.
	 */
	public List getAllDevices() {
		SQLiteDatabase database = getWritableDb();
		Cursor cursor = database.rawQuery(
				"SELECT id,username, devicename,deviceaddress, isdefault FROM device",
				null);
		List devices = new ArrayList();
		while (cursor.moveToNext()) {
			Device device = new Device(cursor.getInt(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3),
					!cursor.getString(4).equals("0"));
			devices.add(device);
		}
		if (cursor != null) {
			cursor.close();
		}
		return devices;
	}

	/**
	 * When several rows are flagged, the first one read is returned.
	 */
	public Device getDefaultDevice() {
		SQLiteDatabase database = getWritableDb();
		Cursor cursor = database
				.rawQuery(
						"SELECT id,username, devicename,deviceaddress, isdefault FROM device WHERE isdefault=?",
						new String[] { "1" });
		List devices = new ArrayList();
		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				Device device = new Device(cursor.getInt(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(3), !cursor.getString(4)
								.equals("0"));
				devices.add(device);
			}
			if (cursor != null) {
				cursor.close();
			}
			return (Device) devices.get(0);
		} else {
			cursor.close();
			return null;
		}
	}

	/**
	 * Resets the flag row by row for every device flagged "1", and returns true on every path.
	 */
	public boolean clearDefaultDevice() {

		SQLiteDatabase database = getWritableDb();

		Cursor cursor = database.rawQuery(
				"SELECT id FROM device WHERE isdefault=?",
				new String[] { "1" });
		if (cursor != null) {

			while (cursor.moveToNext()) {

				ContentValues values = new ContentValues();
				values.put("isdefault", "0");

				database.update("device", values, "id=?",
						new String[] { cursor.getInt(0) + "" });

			}
			if (cursor != null) {
				cursor.close();
			}
			return true;
		}
		return true;

	}
}
