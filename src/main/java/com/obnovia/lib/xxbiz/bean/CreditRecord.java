/*
 * Holds one credit-points record. The JSON constructor copies each present, non-null key into its
 * field; otherwise the field keeps its zero or empty initial value.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

// 积分的明细记录
public class CreditRecord {
	public String tag = "NoticeBean";
	
	
	// 积分记录id
	public int creditsId = 0;
	// 会员id
	public int memberId = 0;
	// 类型id
	public int typeId = 0;
	// 创建时间
	public int createTime = 0;
	// 富文本内容
	public String giveReason = "";
	// 积分
	public int score = 0;
	// 记录名称
	public String creditsName = "";
	// 会员名称 
	public String memberName = "";
	
	
	
	public CreditRecord(){
		
	}
	
	public CreditRecord(JSONObject record){
		// A JSONException at any key, such as a non-numeric score, stops parsing there: earlier
		// fields stay filled, later ones keep their defaults, and the exception is only printed.
		try {
			
			if(!record.isNull("credits_id"))
				creditsId = record.getInt("credits_id");
			
			if(!record.isNull("mid"))
				memberId = record.getInt("mid");
			
			if(!record.isNull("tid"))
				typeId = record.getInt("tid");
			
			if(!record.isNull("create_time"))
				createTime = record.getInt("create_time");
			
			if(!record.isNull("give_reason"))
				giveReason = record.getString("give_reason");
	
			if(!record.isNull("score"))
				score = record.getInt("score");
			
			if(!record.isNull("credits_name"))
				creditsName = record.getString("credits_name");
			
			if(!record.isNull("member_name"))
				memberName = record.getString("member_name");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
