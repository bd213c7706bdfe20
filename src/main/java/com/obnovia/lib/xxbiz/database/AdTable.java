/*
 * Maps AdCase objects to and from rows of the ad table. toContentValues builds name-keyed values
 * for an insert or update, and fromCursor rebuilds an AdCase by reading cursor positions 1 to 14.
 * Only the columns array links the two directions: fromCursor relies on its order, so the query
 * must use columns as its projection and the cursor must already sit on a row.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.AdCase;

/**
 * 广告表
 */
public final class AdTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"ad_id",
		"picture",
		"ad_desc",
		"commission",
		"industry",
		"longitude",
		"latitude",
		"radius",
		"balance",
		"total_invest",                    
		"state",
		"create_time", 
		"edit_time",
		"remarks",
	};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(AdCase data){
		// The _ID column is never put, so the values carry no row id; keys are matched by name, so
		// the order of these puts does not matter.
		ContentValues cv = new ContentValues();
		cv.put("ad_id", data.adId);
		cv.put("picture", data.picture);
		cv.put("ad_desc", data.adDesc);
		cv.put("commission", data.commission);
		cv.put("industry", data.industry);
		cv.put("longitude", data.longitude);
		cv.put("latitude", data.latitude);
		cv.put("radius", data.radius);
		cv.put("balance", data.balance);
		cv.put("total_invest", data.totalInvest);                    
		cv.put("state", data.state);
		cv.put("create_time", data.createTime); 
		cv.put("edit_time", data.editTime);
		cv.put("remarks", data.remarks);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static AdCase fromCursor(Cursor cursor) {
		AdCase adCase = new AdCase();
		// Position 0 holds _ID and is skipped, and each later index is that column's place in
		// columns; for example, remarks is columns[14] and is read with getString(14).
		adCase.adId = cursor.getInt(1);
		adCase.picture = cursor.getString(2);
		adCase.adDesc = cursor.getString(3);
		adCase.commission = cursor.getDouble(4);
		adCase.industry = cursor.getString(5);
		adCase.longitude = cursor.getDouble(6);
		adCase.latitude = cursor.getDouble(7);
		adCase.radius = cursor.getInt(8);
		adCase.balance = cursor.getDouble(9);
		adCase.totalInvest = cursor.getDouble(10);                    
		adCase.state = cursor.getInt(11);
		adCase.createTime = cursor.getInt(12);  
		adCase.editTime = cursor.getInt(13);
		adCase.remarks = cursor.getString(14);
		return adCase;
	}

}
