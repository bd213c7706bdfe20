/*
 * Base class for the DAO classes. Each DAO names its table, and on every call resolves its
 * SQLiteDatabase from DatabaseManager using the store id currently held by AccountSettings.
 * Because the store id is read on each call, the same DAO instance follows a change of store.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.xxbiz.database.DatabaseManager;
import com.obnovia.srv.im.account.AccountSettings;

public class BaseDao {

	protected String tableName;
	protected Context context = null;

	public BaseDao(String tableName) {
		this.tableName = tableName;
		this.context = DatabaseManager.getContext();
	}

	/**
	 * Passes true to DatabaseManager for a writable database. The synchronized lock is this DAO
	 * instance, so it does not order calls made through different DAO instances.
	 */
	public synchronized SQLiteDatabase getWritableDb() {
		return DatabaseManager
				.getInstance()
				.getDatabase(
						AccountSettings.getInstance().getStoreId(),
						                true);
	}

	public SQLiteDatabase getReadableDb() {
		return DatabaseManager
				.getInstance()
				.getDatabase(
						AccountSettings.getInstance().getStoreId(),
						false);
	}

	/**
	 * 清空table中所有数据
	 */
	public void clearTable() {
		// The table comes from the subclass constructor; an empty name skips the delete.
		SQLiteDatabase db = getWritableDb();
		if (!TextUtils.isEmpty(tableName)) {
			db.delete(tableName, null, null);
		}
	}
}
