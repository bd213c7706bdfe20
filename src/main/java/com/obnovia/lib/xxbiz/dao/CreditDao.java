/*
 * Manages point records in the "credits" table as CreditRecord objects mapped by CreditsTable.
 * Records can be read per member, in full, or summed since the start of today. Both insert paths
 * skip any record whose credits_id is already present. syncCredits also adds each newly stored
 * record's score to the member's sumScore through MemberDao.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.util.DateUtil;
import com.obnovia.lib.xxbiz.bean.CreditRecord;
import com.obnovia.lib.xxbiz.bean.StoreMember;
import com.obnovia.lib.xxbiz.database.CreditsTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreditDao extends BaseDao {
	private static CreditDao instance = null;

	public CreditDao() {
		super("credits");
	}

	public static CreditDao getInstance() {
		if (instance == null) {
			instance = new CreditDao();
		}

		return instance;
	}

	/**
	 * Returns the rows for one member id, newest create_time first. Unlike most lookups in this
	 * package, exceptions here are not caught.
	 */
	public List queryCredits(int mid) {
		List credits = new ArrayList();

		SQLiteDatabase db = getReadableDb();

		String selection = "mid=?";
		String[] selectionArgs = { String.valueOf(mid) };
		String orderBy = "create_time desc";
		Cursor c = db.query("credits", CreditsTable.columns, selection,
				selectionArgs, null, null, orderBy);

		if (c != null) {
			while (c.moveToNext()) {
				CreditRecord credit = CreditsTable.fromCursor(c);
				credits.add(credit);
			}

			c.close();
		}

		return credits;
	}

	public void deleteCreditById(String id) {
		SQLiteDatabase db = getWritableDb();
		db.delete("credits", "credits_id=?",
				new String[] { id });
	}

	/**
	 * Checks for an existing credits_id before each insert, so a record seen again is logged and
	 * skipped instead of duplicated. Any exception rolls back every insert in the batch.
	 */
	public void insertCredits(List creditRecords) {
		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();

			for (Iterator c = creditRecords.iterator(); c.hasNext();) {
				CreditRecord creditRecord = (CreditRecord) c.next();

				String selection = "credits_id=?";
				String[] selectionArgs = { String
						.valueOf(creditRecord.creditsId) };

				Cursor cc = db.query("credits", CreditsTable.columns,
						selection, selectionArgs, null, null, null);
				if (cc.moveToFirst()) {
					Log.v("数据插入", "此条数据已插入");
				} else {
					db.insert("credits", null,
							CreditsTable.toContentValues(creditRecord));
				}

				if (cc != null) {
					cc.close();
				}
			}

			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteCreditsByIds(String[] ids) {
		SQLiteDatabase db = getWritableDb();

		for (int i = 0; i < ids.length; i++) {
			db.delete("credits", "credits_id=?",
					new String[] { ids[i] });
		}
	}

	public List getAllCredits() {
		List creditRecords = new ArrayList();

		SQLiteDatabase db = getReadableDb();

		String orderBy = "create_time desc";
		Cursor c = db.query("credits", CreditsTable.columns, null, null, null,
				null, orderBy);

		if (c != null) {
			while (c.moveToNext()) {
				CreditRecord creditRecord = CreditsTable.fromCursor(c);
				creditRecords.add(creditRecord);
			}

			c.close();
		}

		return creditRecords;
	}

	/**
	 * Uses the same existence check as insertCredits, and raises the member's total only for a
	 * record not yet stored, so feeding the same record twice adds its score once. For example, a
	 * member with sumScore 100 and a new record scoring 20 ends at 120.
	 */
	public void syncCredits(List creditsList) {
		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();

			for (Iterator i = creditsList.iterator(); i.hasNext();) {
				CreditRecord credits = (CreditRecord) i.next();

				String selection = "credits_id=?";
				String[] selectionArgs = { String.valueOf(credits.creditsId) };

				Cursor c = db.query("credits", CreditsTable.columns,
						selection, selectionArgs, null, null, null);
				if (c.moveToFirst()) {
					Log.v("数据插入", "此条数据已插入");
				} else {
					db.insert("credits", null,
							CreditsTable.toContentValues(credits));
					// a newly inserted record also adds its score to the member's total
					StoreMember member = new StoreMember();
					// The freshly built StoreMember is replaced by the lookup result, so the
					// object updated is whatever getStoreMember returns for credits.memberId.
					member = MemberDao.getInstance().getStoreMember(credits.memberId);
					member.sumScore += credits.score;
					MemberDao.getInstance().updateStoreMember(member);
				}

				if (c != null) {
					c.close();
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
	 * Adds up the score of every record whose create_time is after DateUtil.getTodayStartTime();
	 * records scoring 10, 5 and 7 today give 22. The comparison is strictly greater, so a record
	 * stamped exactly at the start time is left out.
	 */
	public int getRecentCreditTotal() {
		int total = 0;
		SQLiteDatabase db = getReadableDb();
		long todayStartTime = DateUtil.getTodayStartTime();
		String sql = "select * from credits where create_time > ?";

		Cursor c = db.rawQuery(sql,
				new String[] { String.valueOf(todayStartTime) });

		if (c != null) {
			while (c.moveToNext()) {
				CreditRecord credit = CreditsTable.fromCursor(c);
				total += credit.score;
			}

			c.close();
		}

		return total;
	}
}
