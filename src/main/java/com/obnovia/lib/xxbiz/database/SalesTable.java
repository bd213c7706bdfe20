/*
 * Converts SalesBean objects to ContentValues for the sales table and rebuilds them from a cursor
 * row whose columns follow the columns array.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.SalesBean;

/**
 * Holds the sales table's column list and the two conversions that depend on it.
 */
public final class SalesTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"sales_id",
		"gid",            //商品id
        "newprice",       //新价格
        "start_time",     //开始时间
        "end_time",       //结束时间
        "num",            //数量
        "goodsurl",       //商品图片链接
        "islongtime",     //1表示无限期
        "create_time",
        "sales_num",
	};

	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(SalesBean data){
		ContentValues cv = new ContentValues();
		cv.put("sales_id", data.salesId);
		cv.put("gid", data.goodsId);
		cv.put("newprice", data.newPrice);
		cv.put("start_time", data.startTime);
		cv.put("end_time", data.endTime);
		cv.put("num", data.num);
		cv.put("goodsurl", data.goodsUrl);
		// Puts are keyed by column name, so putting sales_num before islongtime does not change
		// what is stored.
		cv.put("sales_num", data.salesNum);
		cv.put("islongtime",data.isLongTime);
		cv.put("sales_num", data.salesNum);
		cv.put("create_time", data.createTime);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static SalesBean fromCursor(Cursor cursor) {
		SalesBean data = new SalesBean();
		data.salesId = cursor.getInt(1);
		data.goodsId = cursor.getInt(2);
		data.newPrice = cursor.getDouble(3);
		data.startTime = cursor.getInt(4);
		data.endTime = cursor.getInt(5);
		data.num = cursor.getInt(6);
		data.goodsUrl = cursor.getString(7);
		// Index 10 is sales_num, the last entry in columns. Reading it before indices 8 and 9 is
		// fine, because only the index passed to the cursor matters, not the call order.
		data.salesNum = cursor.getInt(10);
		data.isLongTime = cursor.getInt(8);
		data.createTime = cursor.getInt(9);

		return data;
	}


	
}
