/*
 * Stores member coupons in the "membercoupons" table through one shared instance: insert adds a
 * single coupon, saveAll upserts a list keyed by couponId, findAll returns all rows newest first
 * by create_time, and deleteByIds removes rows by id. When an exception occurs before
 * setTransactionSuccessful, the transactional writes are rolled back.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxbiz.bean.CouponBean;
import com.obnovia.lib.xxbiz.database.MemberCouponsTable;

import java.util.ArrayList;
import java.util.List;

public class MemberCouponsDao extends BaseDao {

	private static MemberCouponsDao instance = null;
	
	public static MemberCouponsDao getInstance(){
		if(instance == null){
			instance = new MemberCouponsDao();
		}
		return instance;
	}

	public MemberCouponsDao() {
		super("membercoupons");
	}

	public void insert(CouponBean couponBean) {

		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();

			ContentValues wikiValues = MemberCouponsTable
					.toContentValues(couponBean);
			db.insert("membercoupons", null, wikiValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public List findAll() {
		List items = new ArrayList();

		Cursor cursor = getReadableDb().query("membercoupons",
				MemberCouponsTable.columns, null, null, null, null, "create_time desc");

		if (cursor != null) {
			while (cursor.moveToNext()) {
				CouponBean couponBean = MemberCouponsTable.fromCursor(cursor);
				items.add(couponBean);
			}

			cursor.close();
		}
		return items;
	}

	
	public void saveAll (List items) {
		SQLiteDatabase db = getWritableDb();
		
		try {
			db.beginTransaction();
			
			for (Object obj : items) {
				ContentValues valeus = new ContentValues();
				CouponBean coupon = (CouponBean) obj;
				valeus = MemberCouponsTable.toContentValues(coupon);
				
				// Updates the row whose membercoupons_id equals couponId and inserts the coupon
				// when no row changed, so saving it again replaces the row instead of adding a
				// duplicate.
				int rouCount = db.update("membercoupons", valeus, "membercoupons_id=?", 
						new String[] {String.valueOf(coupon.couponId)});
				
				if (rouCount == 0) {
					db.insert("membercoupons", null, MemberCouponsTable.toContentValues(coupon));
				}
				
			}
			
			// This line is reached only if every element was a CouponBean and no write threw;
			// otherwise endTransaction discards the whole batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	
	public void deleteByIds(String[] ids) {
		// Each delete commits on its own and any exception is caught without a trace, so a failure
		// stops the loop with the earlier ids already deleted.
		try {
			SQLiteDatabase db = getWritableDb();
			for (int i = 0; i < ids.length; i++)
				db.delete("membercoupons", "membercoupons_id=?",
						new String[] { ids[i] });
		} catch (Exception e) {
		}
	}
	

}
