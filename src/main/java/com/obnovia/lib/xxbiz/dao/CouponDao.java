/*
 * Stores Coupon objects in the "coupons" table keyed by coupons_id, converting through
 * CouponsTable. Sync refreshes only the counters of coupons already stored and inserts full rows
 * for new ones. Reads return a newest-first list or a single coupon.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxbiz.bean.Coupon;
import com.obnovia.lib.xxbiz.database.CouponsTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CouponDao extends BaseDao {
	private static CouponDao instance = null;

	public CouponDao() {
		super("coupons");
	}

	public static CouponDao getInstance() {
		if (instance == null) {
			instance = new CouponDao();
		}

		return instance;
	}

	/**
	 * Returns an empty Coupon rather than null when no row matches or the query throws, so callers
	 * must check its fields to detect a miss.
	 */
	public Coupon getCouponById(int id) {
		Coupon coupon = new Coupon();
		try {
			SQLiteDatabase db = getWritableDb();
			String selection = "coupons_id=?";
			String[] selectionArgs = { String.valueOf(id) };

			Cursor c = db.query("coupons", CouponsTable.columns, selection,
					selectionArgs, null, null, null);
			if (c != null) {
				if (c.moveToNext()) {
					coupon = CouponsTable.fromCursor(c);
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return coupon;
	}

	/**
	 * For a coupon already stored, only use_num and send_num are overwritten and the other columns
	 * keep their stored values. An id with no match gets a full insert. An exception skips
	 * setTransactionSuccessful, so the whole batch rolls back.
	 */
	public void syncCoupons(List coupons) {
		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();

			for (Iterator i = coupons.iterator(); i.hasNext();) {
				Coupon coupon = (Coupon) i.next();
				ContentValues values = new ContentValues();
				values.put("use_num", coupon.useNum);
				values.put("send_num", coupon.sendNum);

				int effectedNum = db.update("coupons", values,
						"coupons_id=?", new String[] { String
								.valueOf(coupon.couponsId) });
				if (effectedNum == 0) {
					db.insert("coupons", null,
							CouponsTable.toContentValues(coupon));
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
	 * Each delete runs on its own with no transaction, so an exception partway through leaves the
	 * earlier ids deleted.
	 */
	public void deleteCouponsByIds(String[] ids) {
		try {
			SQLiteDatabase db = getWritableDb();

			for (int i = 0; i < ids.length; i++) {
				db.delete("coupons", "coupons_id=?",
						new String[] { ids[i] });
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List getAllCoupons() {
		List Coupons = new ArrayList();

		try {
			SQLiteDatabase db = getReadableDb();

			String orderBy = "create_time desc";
			Cursor c = db.query("coupons", CouponsTable.columns, null, null,
					null, null, orderBy);

			if (c != null) {
				while (c.moveToNext()) {
					Coupon coupon = CouponsTable.fromCursor(c);
					Coupons.add(coupon);
				}

				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return Coupons;
	}
}
