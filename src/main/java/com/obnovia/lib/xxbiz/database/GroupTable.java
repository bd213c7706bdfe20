/*
 * Converts StoreGroup objects to ContentValues keyed by the group table's column names, and
 * rebuilds them from a cursor row read by position, where positions 1 to 4 must follow the order
 * of columns.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.StoreGroup;

/**
 * 分组表
 */
public final class GroupTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"group_id",
		"store_id",
        "group_name",
        "discount",             //折扣
	};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(StoreGroup data){
		ContentValues cv = new ContentValues();
		cv.put("group_id", data.groupId);
		cv.put("store_id", data.storeId);
		cv.put("group_name", data.groupName);
		cv.put("discount", data.discount);

		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static StoreGroup fromCursor(Cursor cursor) {
		// Index 0 is _ID and is unused; discount, columns[4], is read as a double.
		StoreGroup data = new StoreGroup();
		data.groupId = cursor.getInt(1);
		data.storeId = cursor.getInt(2);
		data.groupName = cursor.getString(3);
		data.discount = cursor.getDouble(4);
		return data;
	}

	
}
