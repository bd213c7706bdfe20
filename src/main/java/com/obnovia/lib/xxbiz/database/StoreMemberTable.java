/*
 * Maps StoreMember objects to and from rows of the table whose column names are listed in columns.
 * toContentValues writes every column except _ID, so a row built from it never sets the row id.
 * fromCursor reads by position, not by name: index n of the cursor must be columns[n], which holds
 * when the query's projection is columns itself.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.StoreMember;

/**
 * 商家用户关系表
 */
public final class StoreMemberTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"member_id",//用户ID
        "othername",//商家对用户的备注姓名
        "othertel",//商家记录的用户电话
        "remarks",//备注
        "remarks_pic",//备注图
        "local_pic",//本地图片
        "register_date",//用户注册日期
        "sum_score",//该用户在商家的总得分
        "level",//等级分类
        "shield", 
        "isdelete", 
        "confirm", 
        "confirm_info", 
        "balance",
        "group_id",
	};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(StoreMember data){
		ContentValues cv = new ContentValues();
		// Each key must match its string in columns exactly; the two methods keep the same names
		// in the same order.
		cv.put("member_id", data.memberId);
		cv.put("othername", data.otherName);
		cv.put("othertel", data.otherTel);
		cv.put("remarks", data.remarks);
		cv.put("remarks_pic", data.remarksPic);
		cv.put("local_pic", data.localPic);
		cv.put("register_date", data.registerDate);
		cv.put("sum_score", data.sumScore);
		cv.put("level", data.level);
		cv.put("shield", data.shield);
		cv.put("isdelete", data.isDelete);
		cv.put("confirm", data.confirm);
		cv.put("confirm_info", data.confirmInfo);
		cv.put("balance", data.balance);
		cv.put("group_id", data.groupId);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static StoreMember fromCursor(Cursor cursor) {
		// Index 0 is _ID and is not copied into the object; for example getInt(1) reads member_id
		// and getDouble(14) reads balance, the one real-valued column.
		StoreMember data = new StoreMember();
		data.memberId = cursor.getInt(1);
		data.otherName = cursor.getString(2);
		data.otherTel = cursor.getString(3);
		data.remarks = cursor.getString(4);
		data.remarksPic = cursor.getString(5);
		data.localPic = cursor.getString(6);
		data.registerDate = cursor.getInt(7);
		data.sumScore = cursor.getInt(8);
		data.level = cursor.getInt(9);
		data.shield = cursor.getInt(10);
		data.isDelete = cursor.getInt(11);
		data.confirm = cursor.getInt(12);
		data.confirmInfo = cursor.getString(13);
		data.balance = cursor.getDouble(14);
		data.groupId = cursor.getInt(15);
		return data;
	}


}
