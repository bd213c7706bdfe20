/*
 * Holds the delivery distance, fee and out-of-range flag, each zero by default and overwritten
 * from the matching non-null keys of a JSON object.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送信息
 */
public class DeliveryInfo implements Serializable{
	// 距离
	public int distance = 0;
	// 邮费
	public double money = 0;
	// 是否超出配送范围 1表示超出范围.
	public int isMore = 0;
	
	
	public DeliveryInfo(){
		distance = 0;
		money = 0;
		isMore = 0;
	}
	
	public DeliveryInfo(JSONObject record){
		// A parse error stops reading at that key and leaves the remaining values at zero.
		try {
			if(!record.isNull("distance"))
				distance = record.getInt("distance");
			
			if(!record.isNull("money"))
				money = record.getDouble("money");
			
			if(!record.isNull("ismore"))
				isMore = record.getInt("ismore");
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
