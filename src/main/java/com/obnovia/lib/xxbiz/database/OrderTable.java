/*
 * Converts OrderBean objects to and from rows of the order table. toContentValues writes the 29
 * named columns after _ID, keyed by name. fromCursor reads indices 1 to 29 by position, so it
 * relies on the cursor's projection being exactly columns, in this order. Two values pass through
 * setters on the way in, setOrderContent and setGouInfoJson, while every other field is assigned
 * directly.
 */
package com.obnovia.lib.xxbiz.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxbiz.bean.OrderBean;

/**
 * 营单表
 */
public final class OrderTable implements BaseColumns {

	/** 表列 **/
	public static final String[] columns = new String[] {
		_ID,
		"order_id",                    //订单id
		"create_time",                 //订单生成时间
		"order_state",                 //订单状态
		"buyer_id",                    //买家id
		"order_msg",                   //订单备注信息
		"close_reason",                //订单关闭原因
		"totalprice",                  //订单总金额
		"member_name",                 //收货人姓名
		"member_tel",                  //买家手机号码
		"address",                     //收货地址
		"delivery_time",               //配送时间
		"top",                         //是否置顶
		"order_content",               //订单内容
		"jiedan_time",                 //接单时间
		"close_time",                  //订单关闭时间
		"order_membername",            //配送人员 
		"order_membertel",             //配送人员电话
		"longitude",                   //经度
		"latitude",                    //纬度
		"pay_type",                    //支付类型
		"pay_id",                      //支付交易流水
		"pay_name",                    //支付方式
		"pay_isfinish",                //是否完成支付 
		"gou_type",                    //特殊营单类型
		"gou_info",                    //特殊营单信息
		"balance",                     //实际支付要素
		"platform_balance",            //平台补贴抵扣金额
		"get_to_store",                //是否到店自取	
		"waybill_num"                  //物流面单号
	};
	
	/**
	 * 获取填充好的 ContentValues
	 * @param data 要用来填充的POJO
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(OrderBean data){
		// _ID is never put, so the values carry no row id. Keys are matched by name, so this put
		// order need not follow columns, unlike the indices in fromCursor.
		ContentValues cv = new ContentValues();
		cv.put("order_id", data.orderId);
		cv.put("create_time", data.createTime);
		cv.put("order_state", data.orderState);
		cv.put("buyer_id", data.buyerId);
		cv.put("order_msg", data.orderMsg);
		cv.put("close_reason", data.closeReason);
		cv.put("totalprice", data.totalPrice);
		cv.put("member_name", data.memberName);
		cv.put("member_tel", data.memberTel);
		cv.put("address", data.address);
		cv.put("delivery_time", data.deliveryTime);
		cv.put("top", data.top);
		cv.put("order_content", data.orderContent);
		cv.put("jiedan_time", data.jiedanTime);
		cv.put("close_time", data.closeTime);
		cv.put("order_membername", data.orderMemberName);
		cv.put("order_membertel", data.orderMemberTel);
		cv.put("longitude", data.longitude);
		cv.put("latitude", data.latitude);
		cv.put("pay_type", data.payType);
		cv.put("pay_id", data.payId);
		cv.put("pay_name", data.payName);
		cv.put("pay_isfinish", data.payIsFinish);
		cv.put("gou_type", data.gouType);
		// gou_info is filled from the gouInfoJson field, and fromCursor hands the stored string
		// back through setGouInfoJson.
		cv.put("gou_info", data.gouInfoJson);
		cv.put("balance", data.balance);
		cv.put("platform_balance", data.platformBalance);
		cv.put("get_to_store", data.getToStore);
		cv.put("waybill_num", data.waybillNum);
		return cv;
	}

	/** 由Cursor生成pojo,要求cursor的列顺序要与columns中的一致 **/
	public static OrderBean fromCursor(Cursor cursor) {
		// Each index equals the column's position in columns, with _ID at 0; for example,
		// waybill_num is columns[29] and is read with getString(29). Inserting a column in the
		// middle of columns shifts every later index here.
		OrderBean data = new OrderBean();
		data.orderId = cursor.getInt(1);
		data.createTime = cursor.getInt(2);
		data.orderState = cursor.getInt(3);
		data.buyerId = cursor.getInt(4);
		data.orderMsg = cursor.getString(5);
		data.closeReason = cursor.getString(6);
		data.totalPrice = cursor.getDouble(7);
		data.memberName = cursor.getString(8);
		data.memberTel = cursor.getString(9);
		data.address = cursor.getString(10);
		data.deliveryTime = cursor.getInt(11);
		data.top = cursor.getInt(12);
		// Unlike its neighbours, order_content is handed to setOrderContent, while toContentValues
		// reads the orderContent field directly.
		data.setOrderContent(cursor.getString(13));
		data.jiedanTime = cursor.getInt(14);
		data.closeTime = cursor.getInt(15);
		data.orderMemberName = cursor.getString(16);
		data.orderMemberTel = cursor.getString(17);
		// Coordinates are read with getDouble, as are totalprice at index 7 and the two balance
		// columns at 26 and 27.
		data.longitude = cursor.getDouble(18);
		data.latitude = cursor.getDouble(19);
		data.payType = cursor.getInt(20);
		data.payId = cursor.getString(21);
		data.payName = cursor.getString(22);
		data.payIsFinish = cursor.getInt(23);
		data.gouType = cursor.getInt(24);
		data.setGouInfoJson(cursor.getString(25));
		data.balance = cursor.getDouble(26);
		data.platformBalance = cursor.getDouble(27);
		// get_to_store at index 28 is read as an int, like the other flag-like columns top and
		// pay_isfinish.
		data.getToStore = cursor.getInt(28);
		data.waybillNum = cursor.getString(29);
		return data;
	}


}
