/*
 * Stores face-pay orders in the "facepay" table through a single shared instance: findAll reads
 * every row newest first by create_time, saveAll inserts only orders whose id is not yet stored,
 * and deleteByIds removes rows by id.
 */
package com.obnovia.lib.xxbiz.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxbiz.bean.FacePayOrder;
import com.obnovia.lib.xxbiz.database.FacePayTable;

import java.util.ArrayList;
import java.util.List;

public class FacePayDao extends BaseDao {

	private static FacePayDao instance = null;
	
	public static FacePayDao getInstance(){
		if(instance == null){
			instance = new FacePayDao();
		}
		return instance;
	}

	public FacePayDao() {
		super("facepay");
	}

	public List findAll() {
		List items = new ArrayList();
		Cursor cursor = getReadableDb().query(
				"facepay", FacePayTable.columns, null, null, null, null, "create_time desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FacePayOrder item = FacePayTable.fromCursor(cursor);
				items.add(item);
			}

			cursor.close();
		}
		return items;
	}

	public void saveAll(List items) {

		SQLiteDatabase db = getWritableDb();

		try {
			db.beginTransaction();

			for (Object obj : items) {
				FacePayOrder facePayorder = (FacePayOrder) obj;

				Cursor cursor = db.query("facepay",
						FacePayTable.columns, "facepay_id=?",
						new String[] { String.valueOf(facePayorder.orderId) },
						null, null, null);

				// An existing row with the same facepay_id is left unchanged, so saving the same
				// order again never overwrites or duplicates it.
				if (cursor.moveToFirst()) {
					Log.v("数据插入", "此条数据已插入");
				} else
					db.insert("facepay", null,
							FacePayTable.toContentValues(facePayorder));
				if (cursor != null)
					cursor.close();
			}
			// Any exception skips this call, so endTransaction rolls back every insert of the
			// batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			db.endTransaction();
		}
	}

	/** 根据ID删除数据 */
	public void deleteByIds(String[] ids) {
		SQLiteDatabase db = getWritableDb();
		// Each delete runs on its own, outside a transaction, so a failure partway leaves the
		// earlier ids already removed.
		for (int i = 0; i < ids.length; i++)
			db.delete("facepay", "facepay_id=?",
					new String[] { ids[i] });
	}

}
