/*
 * Keeps the advertise table of the current store's database. replaceAdvertises swaps in a new set
 * of Present rows. getAdvertises reads them ordered by advertise_id, and getAdvertiseCount counts
 * the rows whose state is 1.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.Present;
import com.obnovia.lib.xxbiz.database.AdvertiseColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdvertiseDao extends BaseDao {

	private static AdvertiseDao instance = null;

	public AdvertiseDao() {
		super("advertise");
	}

	public static AdvertiseDao getInstance() {
		if (instance == null) {
			instance = new AdvertiseDao();
		}
		return instance;
	}

	/**
	 * The delete runs inside the transaction, so an exception keeps the old rows. Insert results
	 * are not checked.
	 */
	public void replaceAdvertises(List advs) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			db.execSQL("delete from advertise");
			for (Iterator iterator = advs.iterator(); iterator.hasNext();) {
				Present adv = (Present) iterator.next();
				db.insert("advertise", null, AdvertiseColumns.toValues(adv));
			}
			db.setTransactionSuccessful();
			Log.i("AdvertiseDao", "更新广告到数据库成功！");

		} catch (Exception e) {
			Log.i("AdvertiseDao", "更新广告到数据库失败！");
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

	}

	/**
	 * Returns every stored advertisement; any exception during the query yields the rows read so
	 * far, or an empty list.
	 */
	public List getAdvertises() {
		List result = new ArrayList();
		try {
			Cursor cursor = getReadableDb().query("advertise",
					AdvertiseColumns.COLUMNS, null, null, null, null,
					"advertise_id");
			while (cursor.moveToNext()) {
				result.add(AdvertiseColumns.fromCursor(cursor));
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Counts rows with state 1 by loading them and taking the cursor count; an exception yields 0.
	 */
	public int getAdvertiseCount() {
		int count = 0;
		try {
			Cursor cursor = getReadableDb().query(
					"advertise", AdvertiseColumns.COLUMNS,
					"state=1", null, null, null, null);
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
