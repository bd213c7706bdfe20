/*
 * Keeps rows of the "business" table in step with BusinessBean objects. Beans are written with an
 * update-then-insert upsert keyed on id, removed by lists of ids, and read back in ascending sort
 * order. Writes go through StoreTable.toContentValues and reads go through StoreTable.fromCursor,
 * so the column mapping lives there. Callers reach a shared instance through getInstance, and each
 * write method runs its statements in one transaction that is committed only when every step
 * succeeds.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.BusinessBean;
import com.obnovia.lib.xxbiz.database.StoreTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessDao extends BaseDao {
	private static BusinessDao instance = null;

	public BusinessDao() {
		super("business");

	}

	/**
	 * Lazily creates the instance on the first call and hands back that same object on every later
	 * call.
	 */
	public static BusinessDao getInstance() {
		if (instance == null) {
			instance = new BusinessDao();
		}

		return instance;
	}

	/**
	 * Upserts one bean: the update by id runs first, and an insert follows only when no row
	 * matched, so an existing id is overwritten rather than duplicated. Exceptions are printed and
	 * swallowed, so the caller gets no signal of failure.
	 */
	public void updateBusiness(BusinessBean businessBean) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();

			ContentValues values = StoreTable.toContentValues(businessBean);

			int effectedNum = db.update("business", values, "id=?",
					new String[] { String.valueOf(businessBean.businessId) });

			if (effectedNum < 1) {
				long ret = db.insert("business", null, values);
				if (ret < 0) {
					AppLogger.logErrorTagged("BusinessDao",
							"updateBusinessBean return " + ret);

					// Returning here skips setTransactionSuccessful, so the endTransaction in the
					// finally block rolls the transaction back.
					return;
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Deletes each id inside one transaction, and an id with no matching row is simply a no-op.
	 * Returns false only when an exception is thrown; the transaction then ends uncommitted, so
	 * none of the deletes persist.
	 */
	public boolean deleteByIds(ArrayList<String> ids) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();

			for (String id : ids) {
				db.delete("business", "id=?", new String[] { id });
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
	 * Applies the same upsert as updateBusiness to each element. Each element must be a
	 * BusinessBean, or the cast throws and everything rolls back. The first failed insert ends the
	 * transaction uncommitted and returns false, so a batch is stored whole or not at all.
	 */
	public boolean syncBusiness(List businesses) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();

			for (Iterator i = businesses.iterator(); i.hasNext();) {
				BusinessBean businessBean = (BusinessBean) i.next();
				ContentValues values = StoreTable.toContentValues(businessBean);

				int effectedNum = db.update("business", values, "id=?",
						new String[] { String.valueOf(businessBean.businessId) });

				if (effectedNum < 1) {
					Long ret = db.insert("business", null, values);
					if (ret < 0) {
						db.endTransaction();

						AppLogger.logErrorTagged("BusinessDao",
								"syncBusiness return " + ret);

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

	public List getAllBusiness() {
		List businesses = new ArrayList();

		try {
			SQLiteDatabase db = getReadableDb();

			String orderBy = "sort ASC";

			Cursor c = db.query("business", StoreTable.columns, null, null,
					null, null, orderBy);

			if (c != null) {
				if (c.moveToFirst()) {
					do {
						BusinessBean businessBean = StoreTable.fromCursor(c);
						businesses.add(businessBean);
					} while (c.moveToNext());
				}

				c.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return businesses;
	}

	/**
	 * Reads sort from the first row in descending order, which is the largest value. For example,
	 * rows with sort 1.0, 2.5 and 4.0 give 4.0, and an empty table leaves the result at 0.
	 */
	public double getMaxSort() {
		double maxSort = 0;

		SQLiteDatabase db = getReadableDb();

		String orderBy = "sort DESC";

		Cursor c = db.query("business", StoreTable.columns, null, null, null,
				null, orderBy);

		if (c != null) {
			if (c.moveToFirst()) {
				maxSort = c.getDouble(c.getColumnIndex("sort"));
			}

			c.close();
		}

		return maxSort;
	}
}
