/*
 * Holds a member's last known position, coordinates, login time and network type, copied from the
 * present, non-null keys of a JSON object.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberStatus {
	public String tag = "ChangeMemberBean";
	
	// 会员
	public int memberId = 0;
	// 当前位置
	public String position = "";
	// 经度
	public double longitude = 0;
	// 纬度
	public double latitude = 0;
	// 最后上线时间
	public int lastLoginDate = 0;
	// 最后使用网络
	public int netType = 0;
	
	
	public MemberStatus(){
		
	}
	
	public MemberStatus(JSONObject record){
		// Coordinates are read as doubles and the rest as ints or strings; a JSONException leaves
		// every field after the failing key at its default.
		try {

			if(!record.isNull("member_id"))
				memberId = record.getInt("member_id");
			
			if(!record.isNull("position"))
				position = record.getString("position");
			
			if(!record.isNull("longitude"))
				longitude = record.getDouble("longitude");
			
			if(!record.isNull("latitude"))
				latitude = record.getDouble("latitude");
			
			if(!record.isNull("last_login_date"))
				lastLoginDate = record.getInt("last_login_date");
			
			if(!record.isNull("nettype"))
				netType = record.getInt("nettype");
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
