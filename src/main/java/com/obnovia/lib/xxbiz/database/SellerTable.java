/*
 * Converts SellerBean objects to and from rows of the seller table. toContentValues puts 19 values
 * keyed by column name, and fromCursor reads them back from positions 1 to 19. This holds only if
 * the query used columns as its projection; _ID at 0 is skipped.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.SellerBean;

/**
 * 商家用户表
 */
public final class SellerTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"seller_id",//商家角色的id
		"seller_name",//商家角色名称
		"member_id",//用户ID
        "member_name",//会员名
        "member_nickname",//会员昵称
        "member_avatar",//会员头像
        "member_sex",//会员性别，1男，2女，0保密
        "member_tel",//手机号
        "seller_role",//商家用户角色，admin管理员，seller营业员
        "isserver",//是否是服务人员
        "member_truename",//真名
        "is_admin",//是否是管理员 0表示非管理员，1表示店长
        "member_gdtel",//固定电话
        "member_birthday",//生日 
        "allow_order",
        "allow_store",
        "is_consult",
        "description",       //主营商品描述
        "mall",              //0表示普通，1表示免费商城
	};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(SellerBean data){
		// Several keys differ from the field names: member_nickname takes nickname, member_avatar
		// avatar, member_tel tel, member_truename trueName, member_gdtel gdTel and member_birthday
		// birthday.
		ContentValues cv = new ContentValues();
		cv.put("seller_id", data.sellerId);
		cv.put("seller_name", data.sellerName);
		cv.put("member_id", data.memberId);
		cv.put("member_name", data.memberName);
		cv.put("member_nickname", data.nickname);
		cv.put("member_avatar", data.avatar);
		cv.put("member_sex", data.sex);
		cv.put("member_tel", data.tel);
		cv.put("seller_role", data.sellerRole);
		cv.put("isserver", data.isServer);
		cv.put("member_truename", data.trueName);
		cv.put("is_admin", data.isAdmin);
		cv.put("member_gdtel", data.gdTel);
		cv.put("member_birthday", data.birthday);
		cv.put("allow_order", data.allowOrder);
		cv.put("allow_store", data.allowStore);
		cv.put("is_consult", data.isConsult);
		cv.put("description", data.description);
		cv.put("mall", data.mall);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static SellerBean fromCursor(Cursor cursor) {
		// Changing a field's type in the bean means changing both its put in toContentValues and
		// the getter used for its index here.
		SellerBean data = new SellerBean();
		// seller_role and member_birthday are read as strings, while sex and the flag columns are
		// read with getInt; mall is columns[19], the last index read.
		data.sellerId = cursor.getInt(1);
		data.sellerName = cursor.getString(2);
		data.memberId = cursor.getInt(3);
		data.memberName = cursor.getString(4);
		data.nickname = cursor.getString(5);
		data.avatar = cursor.getString(6);
		data.sex = cursor.getInt(7);
		data.tel = cursor.getString(8);
		data.sellerRole = cursor.getString(9);
		data.isServer = cursor.getInt(10);
		data.trueName = cursor.getString(11);
		data.isAdmin = cursor.getInt(12);
		data.gdTel = cursor.getString(13);
		data.birthday = cursor.getString(14);
		data.allowOrder = cursor.getInt(15);
		data.allowStore = cursor.getInt(16);
		data.isConsult = cursor.getInt(17);
		data.description = cursor.getString(18);
		data.mall = cursor.getInt(19);
		return data;
	}


}
