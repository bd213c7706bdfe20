/*
 * Holds one points-for-gift exchange record copied from a JSON object, with each present, non-null
 * key overwriting its field. storeId and memberId start at 1 rather than 0, so a record lacking
 * store_id or member_id reports 1 for them.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

//积分兑换 积分兑换列表
public class GiftExchange {
	public String tag = "SignBean";
	
	// 积分兑换id
	public int exchangeId = 0;
	// 积分兑换礼品
	public int presentId = 0;
	// 商家 
	public int storeId = 1;
	// 积分兑换礼品名称
	public String presentName = "";
	// 兑换用户姓名
	public String memberName = "";
	// 会员id
	public int memberId = 1;
	// 兑换类型
	public int exchangeType = 0;
	// 兑换时间
	public int exchangeTime = 0;
	// 领取时间
	public int finishedTime = 0;
	// 兑换码 
	public String exchangeCode = "";
	// 积分兑换图片 
	public String presentUrl = "";
	// 签到等级
	public int type = 0;
	// 积分兑换次数
	public int day = 0;
	
	
	

	public GiftExchange(){
		
	}
	
	public GiftExchange(JSONObject record){
		// This catches every Exception, not only JSONException. Any failure while reading, such as
		// a non-numeric day, stops parsing at that key: fields already set keep their values and
		// the rest keep their defaults.
		try {
			
			if(!record.isNull("exchange_id"))
				exchangeId = record.getInt("exchange_id");
			
			if(!record.isNull("store_id"))
				storeId = record.getInt("store_id");
			
			if(!record.isNull("present_id"))
				presentId = record.getInt("present_id");
			
			if(!record.isNull("present_name"))
				presentName = record.getString("present_name");
			
			if(!record.isNull("member_id"))
				memberId = record.getInt("member_id");
			
			if(!record.isNull("member_name"))
				memberName = record.getString("member_name");
			
			if(!record.isNull("exchange_type"))
				exchangeType = record.getInt("exchange_type");
			
			if(!record.isNull("exchange_time"))
				exchangeTime = record.getInt("exchange_time");
			
			if(!record.isNull("finished_time"))
				finishedTime = record.getInt("finished_time");
			
			if(!record.isNull("exchange_code"))
				exchangeCode = record.getString("exchange_code");
			
			if(!record.isNull("present_url"))
				presentUrl = record.getString("present_url");
			
			if(!record.isNull("type"))
				type = record.getInt("type");
			
			if(!record.isNull("day"))
				day = record.getInt("day");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
