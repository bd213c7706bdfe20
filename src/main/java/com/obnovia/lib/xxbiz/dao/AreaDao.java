/*
 * Stores areas in the xxarea table of the current store's database. saveArea and syncAreas upsert
 * rows keyed by area_id, and the delete methods remove rows by id. Reads return only rows whose
 * area_state is 0, so a row stored with another state stays in the table but is left out of both
 * getAreas and getAreaCount.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.AreaBean;
import com.obnovia.lib.xxbiz.database.AreaColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AreaDao extends BaseDao {

	private static AreaDao instance = null;

	public AreaDao() {
		super("xxarea");
	}

	public static AreaDao getInstance() {
		if (instance == null) {
			instance = new AreaDao();
		}
		return instance;
	}

	/**
	 * Single-bean form of syncAreas: update by area_id, insert when no row changed. Returns false
	 * when the insert fails or anything throws.
	 */
	public boolean saveArea(AreaBean bean) {
		boolean success = false;
		SQLiteDatabase db = getWritableDb();
		try {
			{ // AreaBean
				db.beginTransaction();
				long ret = 0;
				ContentValues values = AreaColumns.toValues(bean);
				{
					String selection = "area_id=?";
					String[] selectionArgs = new String[] { String
							.valueOf(bean.areaId) };
					ret = db.update("xxarea", values, selection,
							selectionArgs);
				}

				if (ret < 1) { // 没有更新则执行插入
					ret = db.insert("xxarea", null, values);
					if (ret < 0) {
						db.endTransaction();
						AppLogger.logErrorTagged("AreaDao",
								"updateAreaBean return " + ret);
						return success;
					}
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			success = true;
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * Runs without a transaction. It returns true even when no row had this id, and false only
	 * when the delete throws.
	 */
	public boolean deleteArea(String id) {
		boolean success = true;
		SQLiteDatabase db = getWritableDb();
		try {
			String whereClause = "area_id=?";
			String[] whereArgs = { id };
			db.delete("xxarea", whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Deletes every id in one transaction; an exception rolls back all of them and returns false.
	 */
	public boolean deleteAreas(List delIds) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			Iterator it = delIds.iterator();
			String areaId;
			while (it.hasNext()) {
				areaId = (String) it.next();
				db.delete("xxarea", "area_id=?", new String[] { areaId });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Upserts each area keyed by area_id. One failed insert rolls back the whole batch and returns
	 * false.
	 */
	public boolean syncAreas(List areas) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			AreaBean area = null;
			Iterator it = areas.iterator();
			while (it.hasNext()) {
				long ret = 0;
				area = (AreaBean) it.next();
				ContentValues values = AreaColumns.toValues(area);

				{
					String selection = "area_id=?";
					String[] selectionArgs = new String[] { String
							.valueOf(area.areaId) };
					ret = db.update("xxarea", values, selection,
							selectionArgs);
				}

				if (ret < 1) { // 没有更新则执行插入
					ret = db.insert("xxarea", null, values);
					if (ret < 0) {
						db.endTransaction();
						AppLogger.logErrorTagged("AreaDao",
								"syncAll return " + ret);
						return false;
					}
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			return true;
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns active areas (area_state 0) in ascending area_id order; an exception yields an empty
	 * list.
	 */
	public List getAreas() {
		List result = new ArrayList();
		try {
			Cursor cursor = getReadableDb()
					.rawQuery(
							"select * from xxarea where area_state = 0 ORDER BY area_id ASC",
							null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					result.add(AreaColumns.fromCursor(cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Uses the same area_state filter as getAreas, so with no writes in between the count equals
	 * that list's size.
	 */
	public int getAreaCount() {
		int count = 0;
		try {
			Cursor cursor = getReadableDb().rawQuery(
					"select * from xxarea where area_state = 0 ", null);
			if (cursor != null) {
				count = cursor.getCount();
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
}
