/*
 * Keeps version values as columns of a single xxversion row. getVersionValue reads a named column
 * from the row whose _id is 1, and returns "0" when that row is missing or the read throws.
 * setVersion updates a column on the row whose mid is 1, and inserts a row with mid 1 when no row
 * matched.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxbiz.database.VersionColumns;

public class VersionDao extends BaseDao {

	private static VersionDao instance;

	public VersionDao() {
		super("xxversion");
	}

	public static VersionDao getInstance() {
		if (instance == null) {
			instance = new VersionDao();
		}
		return instance;
	}

	/**
	 * A stored NULL comes back as null rather than "0", since only a missing row or an exception
	 * falls back to the default.
	 */
	public String getVersionValue(String column) {
		String result = "0";
		SQLiteDatabase db = getReadableDb();
		Cursor cursor = null;
		try {
			cursor = db.query("xxversion",
					VersionColumns.COLUMNS, "_id=?",
					new String[] { "1" }, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getString(cursor.getColumnIndex(column));
				cursor.close();
			}
		} catch (Exception e) {
			result = "0";
		} finally {
			// The cursor is also closed here for the paths that skip the close above: no row
			// found, or an exception thrown.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return result;
	}

	public void setVersion(String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);

		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			// Writes match on mid while getVersionValue matches on _id, so a value is read back
			// only from a row where both are 1.
			long result = db.update("xxversion", values,
					"mid=?", new String[] { "1" });
			if (result < 1) {
				// mid is added only on the insert path, so the new row becomes the one later
				// updates match.
				values.put("mid", 1);
				db.insert("xxversion", null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
