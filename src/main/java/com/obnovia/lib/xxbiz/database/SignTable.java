/*
 * Converts SignBean objects to ContentValues for the sign table and rebuilds them from a cursor
 * row, reading positions 1 to 7 in the order of columns; _ID at 0 is neither written nor read.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.SignBean;

/**
 * 签到表
 */
public final class SignTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"sign_id",
		"store_id",
        "member_id",
        "member_name",
        "sign_type",             //签到类型
        "sign_score",            //连续签到次数
        "sign_time",
	};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(SignBean data){
		ContentValues cv = new ContentValues();
		cv.put("sign_id", data.signId);
		cv.put("store_id", data.storeId);
		cv.put("member_id", data.memberId);
		cv.put("member_name", data.memberName);
		cv.put("sign_type", data.signType);
		cv.put("sign_score", data.signScore);
		cv.put("sign_time", data.signTime);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static SignBean fromCursor(Cursor cursor) {
		// sign_time, columns[7], is the last index read and comes back through getInt like the
		// other numeric columns; only member_name is read as a string.
		SignBean data = new SignBean();
		data.signId = cursor.getInt(1);
		data.storeId = cursor.getInt(2);
		data.memberId = cursor.getInt(3);
		data.memberName = cursor.getString(4);
		data.signType = cursor.getInt(5);
		data.signScore = cursor.getInt(6);
		data.signTime = cursor.getInt(7);
		return data;
	}

	
}
