/*
 * Holds one coupon read from JSON and manages limitClass, a JSON-array string of restricted class
 * ids. setLimitClasses builds that string, and getLimitClassIds parses it back while also storing
 * the label entry into the classStr field. classStr is therefore only current after
 * getLimitClassIds has run.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon {
	public String tag = "CouponsBean";
	
	// 优惠券
	public int couponsId = 0;
	// 商家
	public int storeId = 0;
	// 优惠券名称  
	public String couponsName = "";
	// 优惠券金额  
	public int couponsMoney = 0;
	// 有效期  
	public int limitTime = 0;
	// 最低满多少元可以使用  
	public int limitMoney = 0;
	// 总使用数量 
	public int useNum = 0;
	// 总发放数量 
	public int sendNum = 0;
	// 添加时间 
	public int createTime = 0;
	// 限制销售物品 
	public int limitSales = 0;
	// 限制销售种类
	public String limitClass = "";
	
	public String classStr = "";
	
	public Coupon(){
		
	}
	
	
	
	public Coupon(JSONObject record){
		try {
			
			if(!record.isNull("coupons_id"))
				couponsId = record.getInt("coupons_id");
			
			if(!record.isNull("store_id"))
				storeId = record.getInt("store_id");
			
			if(!record.isNull("coupons_name"))
				couponsName = record.getString("coupons_name");
			
			if(!record.isNull("coupons_money"))
				couponsMoney = record.getInt("coupons_money");
			
			if(!record.isNull("limit_time"))
				limitTime = record.getInt("limit_time");
			
			if(!record.isNull("use_num"))
				useNum = record.getInt("use_num");
			
			if(!record.isNull("send_num"))
				sendNum = record.getInt("send_num");
			
			if(!record.isNull("create_time"))
				createTime = record.getInt("create_time");
			
			if(!record.isNull("limit_money"))
				limitMoney = record.getInt("limit_money");
			
			if(!record.isNull("limit_sales"))
				limitSales = record.getInt("limit_sales");
			
			if(!record.isNull("limit_class"))
				limitClass = record.getString("limit_class");
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	public List getLimitClassIds(){
		// Returns an empty list when limitClass is null or empty. An entry with class_id adds that
		// id as a string; an entry without class_id but with classStr sets the classStr field
		// instead. A non-object entry or malformed text stops the loop and returns the ids
		// gathered so far.
		List classIds = new ArrayList();
		if(!TextUtils.isEmpty(limitClass)){
			try {
				JSONArray array = new JSONArray(limitClass);
				for(int i=0; i<array.length(); i++){
					JSONObject record = array.getJSONObject(i);
					if(!record.isNull("class_id")){
						classIds.add(record.getString("class_id"));
					}else if(!record.isNull("classStr")){
						classStr = record.getString("classStr");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return classIds;
	}
	
	public void setLimitClasses(List classIds, String classStr){
		// Writes one {"class_id": id} object per id and then a final {"classStr": classStr}
		// object. For ids [3, 5] and "A" this gives
		// [{"class_id":3},{"class_id":5},{"classStr":"A"}], which getLimitClassIds reads back as
		// ["3","5"] with classStr "A". limitClass is replaced only after the whole array is built.
		JSONArray array = new JSONArray();
		try {
			for(int i=0; i<classIds.size(); i++){
				JSONObject record = new JSONObject();
				record.put("class_id", classIds.get(i));
				array.put(record);
			}
			JSONObject classpp = new JSONObject();
			classpp.put("classStr", classStr);
			array.put(classpp);
			limitClass = array.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
