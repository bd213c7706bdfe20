/*
 * Reads and writes the "xxclass" category table as GoodsClass objects through GoodsCategoryTable's
 * cursor and ContentValues mapping. Rows are split by store_id. A value of -1 marks one group,
 * which the "platform" lookups and deleteStoreClasses select. Any other value marks the other
 * group, which the name/layer lookup, the child and store sub-class lists and clearTable select. A
 * gc_mb_parent_id of -1 marks top-level rows. Lookups return an empty string or an empty list when
 * nothing matches or an exception occurs, and only insertAllClasses batches its writes in a
 * transaction.
 */
package com.obnovia.lib.xxbiz.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.util.AppLogger;
import com.obnovia.lib.xxbiz.bean.GoodsClass;
import com.obnovia.lib.xxbiz.database.GoodsCategoryTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassDao extends BaseDao {
	private static ClassDao instance = null;

	public ClassDao() {
		super("xxclass");

	}

	public static ClassDao getInstance() {
		if (instance == null) {
			instance = new ClassDao();
		}

		return instance;
	}

	/**
	 * Returns the gc_name of the first row with this gc_id, whatever its store_id, or "" when no
	 * row matches or the query throws.
	 */
	public String getNameById(String id) {
		String name = "";

		try {
			SQLiteDatabase db = getReadableDb();

			String[] columns = new String[] { "gc_name" };
			String selection = "gc_id = ?";
			String[] selectionArgs = new String[] { id };
			Cursor c = db.query("xxclass", columns,
					selection, selectionArgs, null, null, null);

			if (c != null) {
				if (c.moveToNext()) {
					name = c.getString(0);
				}

				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * Matches on both name and layer, but only among rows whose store_id is not -1. When several
	 * rows match, only the first row the query returns is used.
	 */
	public String getIdByNameAndLayer(String name, String layer) {
		String id = "";

		try {
			SQLiteDatabase db = getReadableDb();

			String[] columns = new String[] { "gc_id" };
			String selection = "gc_name = ? and store_id!=-1 and layer=?";
			String[] selectionArgs = new String[] { name, layer };
			Cursor c = db.query("xxclass", columns,
					selection, selectionArgs, null, null, null);

			if (c != null) {
				if (c.moveToNext()) {
					id = c.getString(0);
				}

				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	/**
	 * parentId is an int concatenated straight into the SQL, so it needs no quoting. Rows with
	 * store_id -1 are left out.
	 */
	public List getChildClasses(int parentId) {
		List subCategories = new ArrayList();

		try {
			SQLiteDatabase db = getReadableDb();

			String sql = "select * from xxclass where gc_mb_parent_id = "
					+ parentId + " and store_id != -1";

			Cursor c = db.rawQuery(sql, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						GoodsClass businessCategoryBean = GoodsCategoryTable
								.fromCursor(c);
						subCategories.add(businessCategoryBean);
					} while (c.moveToNext());
				}

				c.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return subCategories;
	}

	/**
	 * Runs a single insert outside any transaction. A negative row id from insert means failure,
	 * which is logged and reported as false.
	 */
	public boolean insertClass(GoodsClass goodsClassBean) {
		SQLiteDatabase db = getWritableDb();

		ContentValues values = GoodsCategoryTable.toContentValues(goodsClassBean);

		long ret = db.insert("xxclass", null, values);
		if (ret < 0) {
			AppLogger.logErrorTagged("ClassDao",
					"insertClass return " + ret);

			return false;
		}

		return true;
	}

	/**
	 * Inserts all beans in one transaction. The first failed insert ends it without
	 * setTransactionSuccessful, so none of the earlier inserts persist and false is returned.
	 * These are plain inserts, so unlike the upserts elsewhere they do not replace existing rows.
	 */
	public boolean insertAllClasses(List goodsClassBeans) {
		SQLiteDatabase db = getWritableDb();
		try {
			db.beginTransaction();

			for (Iterator i = goodsClassBeans.iterator(); i.hasNext();) {
				GoodsClass goodsClassBean = (GoodsClass) i.next();
				ContentValues values = GoodsCategoryTable.toContentValues(goodsClassBean);

				long ret = db.insert("xxclass", null, values);
				if (ret < 0) {
					db.endTransaction();

					AppLogger.logErrorTagged("ClassDao",
							"insertAllClass return " + ret);

					return false;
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
	 * Same lookup as getNameById, but restricted to rows whose store_id is -1.
	 */
	public String getPlatformNameById(String id) {
		String name = "";

		try {
			SQLiteDatabase db = getReadableDb();

			String[] columns = new String[] { "gc_name" };
			String selection = "gc_id = ? and store_id=-1";
			String[] selectionArgs = new String[] { id };
			Cursor c = db.query("xxclass", columns,
					selection, selectionArgs, null, null, null);

			if (c != null) {
				if (c.moveToNext()) {
					name = c.getString(0);
				}

				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * Returns every non-top-level row (gc_mb_parent_id not -1) whose store_id is not -1.
	 */
	public List getStoreSubClasses() {
		List subCategories = new ArrayList();

		try {
			SQLiteDatabase db = getReadableDb();

			String sql = "select * from xxclass where gc_mb_parent_id != -1 and store_id != -1";
			
			Cursor c = db.rawQuery(sql, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						GoodsClass businessCategoryBean = GoodsCategoryTable
								.fromCursor(c);
						subCategories.add(businessCategoryBean);
					} while (c.moveToNext());
				}

				c.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return subCategories;
	}
	/**
	 * Counterpart of getStoreSubClasses for rows whose store_id equals -1; SQLite accepts == as
	 * equality.
	 */
	public List getPlatformSubClasses() {
		List subCategories = new ArrayList();

		try {
			SQLiteDatabase db = getReadableDb();

			String sql = "select * from xxclass where gc_mb_parent_id != -1 and store_id == -1";
			
			Cursor c = db.rawQuery(sql, null);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						GoodsClass businessCategoryBean = GoodsCategoryTable
								.fromCursor(c);
						subCategories.add(businessCategoryBean);
					} while (c.moveToNext());
				}

				c.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return subCategories;
	}
	/**
	 * Removes every row whose store_id is -1 and keeps all the others.
	 */
	public void deleteStoreClasses() {
		try
		{
			SQLiteDatabase db = getWritableDb();
			 
	        // Nothing is deleted when the inherited tableName is empty.
	        if (!TextUtils.isEmpty(tableName))
	        {
	            db.delete("xxclass", "store_id=?", new String[] { "-1" });
	        }
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Overrides the inherited clear so that only rows with a store_id other than -1 are removed.
	 * Rows with -1 survive a clear and are removed only through deleteStoreClasses.
	 */
	@Override
	public void clearTable() {
		try
		{
			SQLiteDatabase db = getWritableDb();
			 
	        if (!TextUtils.isEmpty(tableName))
	        {
	            db.delete("xxclass", "store_id != -1", null);
	        }
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
