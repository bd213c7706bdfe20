/*
 * Holds one payment record parsed from JSON. The fields have no initializers, so a missing or null
 * key leaves ints at 0 and strings at null rather than empty.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecord {

	public int type;
	public String outTradeNo;
	public int orderId;
	public int memberId;
	public String memberName;
	public int totalFee;
	public int payState;
	public int finishTime;
	public int incomeState;
	public int incomeTime;
	
	public PaymentRecord() {
		
	}
	
	/**
	 * The keys "paystate" and "incomestate" have no underscore, unlike the others. Only
	 * JSONException is caught, so a failing key stops the reads after it, and a null json throws
	 * out of the constructor.
	 */
	public PaymentRecord(JSONObject json ) {
		try {
			if(!json.isNull("type")){
				type = json.getInt("type");
			}
			if(!json.isNull("out_trade_no")){
				outTradeNo = json.getString("out_trade_no");
			}
			if(!json.isNull("order_id")){
				orderId = json.getInt("order_id");
			}
			if(!json.isNull("member_id")){
				memberId = json.getInt("member_id");
			}
			if(!json.isNull("member_name")){
				memberName = json.getString("member_name");
			}
			if(!json.isNull("total_fee")){
				totalFee = json.getInt("total_fee");
			}
			if(!json.isNull("paystate")){
				payState = json.getInt("paystate");
			}
			if(!json.isNull("finish_time")){
				finishTime = json.getInt("finish_time");
			}
			if(!json.isNull("incomestate")){
				incomeState = json.getInt("incomestate");
			}
			if(!json.isNull("income_time")){
				incomeTime = json.getInt("income_time");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
}
