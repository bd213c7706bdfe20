/*
 * Reads and writes the myadcase, adflow and industry tables in the database that BaseDao resolves
 * for the current store. Ad cases are upserted one at a time or replaced as a whole. Flows are
 * upserted or deleted in batches, and industries are appended. Each batch write runs in one
 * transaction, so a failed insert or an exception rolls back the whole batch. Queries map each
 * cursor row through the matching column helper and return an empty list when nothing matches or
 * the query throws. The inherited clearTable deletes from nearadcase, a table none of these
 * methods query.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.AdCase;
import com.obnovia.lib.xxbiz.bean.AdFlow;
import com.obnovia.lib.xxbiz.bean.StoreTypeBean;
import com.obnovia.lib.xxbiz.database.AdFlowColumns;
import com.obnovia.lib.xxbiz.database.AdTable;
import com.obnovia.lib.xxbiz.database.StoreTypeTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdCaseDao extends BaseDao {

	private static AdCaseDao instance = null;

	public AdCaseDao() {
		super("nearadcase");
	}

	/**
	 * Creates the shared instance on first call and returns the same one afterwards.
	 */
	public static AdCaseDao getInstance() {
		if (instance == null) {
			instance = new AdCaseDao();
		}
		return instance;
	}

	/**
	 * Returns the flows for one ad_id, newest time first.
	 */
	public List getFlowsByAdId(String adId) {
		List result = new ArrayList();
		try {
			Cursor cursor = getReadableDb().query("adflow",
					AdFlowColumns.COLUMNS,
					"ad_id=?", new String[] { adId },
					null, null, "time DESC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						result.add(AdFlowColumns.fromCursor(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新myadcase中的广告信息，没有则插入
	 */
	public void saveAdCase(AdCase bean) {
		// The ad_id update is tried first; only when it changes no row is the case inserted.
		SQLiteDatabase db = getWritableDb();
		try {
			{ // AdCase
				db.beginTransaction();
				long ret = 0;
				ContentValues values = AdTable.toContentValues(bean);
				{
					String selection = "ad_id=?";
					String[] selectionArgs = new String[] { String
							.valueOf(bean.adId) };
					ret = db.update("myadcase", values, selection,
							selectionArgs);
				}

				if (ret < 1) { // 没有更新则执行插入
					ret = db.insert("myadcase", null, values);
					if (ret < 0) {
						AppLogger.logErrorTagged(
								"AdlmDao",
								"updateAdCaseBean return "
										+ ret);
						// Returning here still runs the finally block, which ends the transaction
						// without marking it successful, so nothing is written.
						return;
					}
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
	 * Deletes by flow_id in one transaction and returns true even when no id matched a row. A
	 * non-String element throws, which rolls back the earlier deletes and returns false.
	 */
	public boolean deleteFlows(ArrayList delIds) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			Iterator it = delIds.iterator();
			String flowId;
			while (it.hasNext()) {
				flowId = (String) it.next();
				db.delete("adflow", "flow_id=?", new String[] { flowId });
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
	 * Upserts each flow keyed by flow_id. A single failed insert ends the transaction unmarked, so
	 * earlier flows in the same batch are rolled back and false is returned.
	 */
	public boolean syncFlows(List flows) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			AdFlow flow = null;
			Iterator it = flows.iterator();
			while (it.hasNext()) {
				long ret = 0;
				flow = (AdFlow) it.next();
				ContentValues values = AdFlowColumns.toValues(flow);

				{
					String selection = "flow_id=?";
					String[] selectionArgs = new String[] { String
							.valueOf(flow.flowId) };
					ret = db.update("adflow", values, selection,
							selectionArgs);
				}

				if (ret < 1) { // 没有更新则执行插入
					ret = db.insert("adflow", null, values);
					if (ret < 0) {
						db.endTransaction();
						AppLogger.logErrorTagged(
								"AdlmDao",
								"syncFlow return "
										+ ret);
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
	 * Ad cases come back in edit_time order, most recently edited first.
	 */
	public List getAdCases() {
		List result = new ArrayList();
		try {
			Cursor cursor = getReadableDb().query("myadcase",
					AdTable.columns, null, null, null, null,
					"edit_time DESC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						result.add(AdTable.fromCursor(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public List getFlowsByStoreId(String storeId) {
		List result = new ArrayList();
		try {
			Cursor cursor = getReadableDb().query("adflow",
					AdFlowColumns.COLUMNS,
					"flow_store_id=?",
					new String[] { storeId }, null, null,
					"time DESC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						result.add(AdFlowColumns.fromCursor(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Inserts without checking for existing rows, so rows are added exactly as given. An empty
	 * list commits nothing and returns true.
	 */
	public boolean insertIndustries(List list) {
		boolean success = false;
		SQLiteDatabase db = getWritableDb();
		try {
			long ret = 0;
			StoreTypeBean t = null;

			db.beginTransaction();
			for (Iterator it = list.iterator(); it.hasNext();) {
				t = (StoreTypeBean) it.next();
				ContentValues values = StoreTypeTable.toContentValues(t);
				ret = db.insert("industry", null, values);
				if (ret < 0) {
					db.endTransaction();
					AppLogger.logErrorTagged("AdlmDao",
							"insertAllIndus return " + ret);
					return false;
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

	public List getIndustries() {
		List result = new ArrayList();
		try {
			Cursor cursor = getReadableDb().query("industry",
					StoreTypeTable.columns, null, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						result.add(StoreTypeTable.fromCursor(cursor));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The delete and the inserts share one transaction, so a failed insert or an exception leaves
	 * the previous ad cases in place. An empty list clears the table.
	 */
	public void replaceAdCases(List list) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();
			db.delete("myadcase", null, null);
			long ret = 0;
			for (int i = 0; i < list.size(); i++) {
				ret = db.insert("myadcase", null,
						AdTable.toContentValues((AdCase) list.get(i)));
				if (ret < 0) {
					AppLogger.logErrorTagged(
							"AdlmDao",
							"updateAdCaseBeans return "
									+ ret);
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
	 * Runs outside any transaction, so the delete takes effect at once.
	 */
	public void clearAdCases() {
		SQLiteDatabase db = getWritableDb();
		db.delete("myadcase", null, null);
	}

	public void clearIndustries() {
		SQLiteDatabase db = getWritableDb();
		db.delete("industry", null, null);
	}
}
