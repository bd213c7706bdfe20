/*
 * Converts PresentBean objects to and from rows of the present table. toContentValues keys 18
 * values by column name, and many of these short names differ from the bean fields. fromCursor
 * reads the same 18 values by position, 1 to 18. Both methods and columns must therefore change
 * together.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.PresentBean;

/**
 * 礼品表
 */
public final class PresentTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"present_id",
        "name",            //商品名
        "descript",        //描述
        "purl",            //商品头像地址
        "score",           //所需分数
        "num",             //可兑换数量
        "type",            //1表示折扣类型
        "store_id",
        "pnum",
        "commom_num",
        "commom_switch",
        "prize_switch",
        "hnum",
        "cnum",
        "chnum",
        "coupons_id",
        "day",
        "lowest_grade",
	};

	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(PresentBean data){
		// Column-to-field pairs that the names do not make plain: descript to description, purl to
		// imageUrl, pnum to participantNum, hnum to hitNum, cnum to claimNum, chnum to changeNum,
		// and the commom_ columns to commonNum and commonSwitch.
		ContentValues cv = new ContentValues();
		cv.put("present_id", data.presentId);
		cv.put("name", data.name);
		cv.put("descript", data.description);
		cv.put("purl", data.imageUrl);
		cv.put("score", data.score);
		cv.put("num", data.num);
		cv.put("type", data.type);
		cv.put("store_id", data.storeId);
		cv.put("pnum", data.participantNum);
		cv.put("commom_num", data.commonNum);
		cv.put("commom_switch", data.commonSwitch);
		cv.put("prize_switch", data.prizeSwitch);
		cv.put("hnum", data.hitNum);
		cv.put("cnum", data.claimNum);
		cv.put("chnum", data.changeNum);
		cv.put("coupons_id", data.couponsId);
		cv.put("day", data.day);
		cv.put("lowest_grade", data.lowestGrade);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static PresentBean fromCursor(Cursor cursor) {
		PresentBean data = new PresentBean();
		// Every value after name, descript and purl is read with getInt; lowest_grade is
		// columns[18], the last index read.
		data.presentId = cursor.getInt(1);
		data.name = cursor.getString(2);
		data.description = cursor.getString(3);
		data.imageUrl = cursor.getString(4);
		data.score = cursor.getInt(5);
		data.num = cursor.getInt(6);
		data.type = cursor.getInt(7);
		data.storeId = cursor.getInt(8);
		data.participantNum = cursor.getInt(9);
		data.commonNum = cursor.getInt(10);
		data.commonSwitch = cursor.getInt(11);
		data.prizeSwitch = cursor.getInt(12);
		data.hitNum = cursor.getInt(13);
		data.claimNum = cursor.getInt(14);
		data.changeNum = cursor.getInt(15);
		data.couponsId = cursor.getInt(16);
		data.day = cursor.getInt(17);
		data.lowestGrade = cursor.getInt(18);
		return data;
	}

	
}
