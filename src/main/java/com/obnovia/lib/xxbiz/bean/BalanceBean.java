/*
 * Holds one balance-flow record. The JSON constructor copies each key that is present and not null
 * into its field; otherwise the field keeps its initializer value.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceBean {
	public String tag = "BalanceBean";
	
	
	// 余额流水id
	public int balanceId = 0;
	// 会员id
	public int memberId = 0;
	// 商家id
	public int storeId = 0;
	// 类型id
	public int typeId = 0;
	// 创建时间
	public int createTime = 0;
	// 备注
	public String remark = "";
	// 金额
	public double money = 0;
	// 类型名称
	public String typeName = "";
	// 会员名称
	public String memberName = "";
	// 订单编号
	public int orderId = 0;
	
	
	
	public BalanceBean(){
		
	}
	
	public BalanceBean(JSONObject record){
		// A JSONException, such as a non-numeric id, stops parsing at that key: fields already
		// read stay set, later ones keep their zero or empty defaults, and only a stack trace is
		// printed.
		try {
			if(!record.isNull("id"))
				balanceId = record.getInt("id");
		
			if(!record.isNull("mid"))
				memberId = record.getInt("mid");
		
			if(!record.isNull("tid"))
				typeId = record.getInt("tid");
		
			if(!record.isNull("sid"))
				storeId = record.getInt("sid");
			
			if(!record.isNull("create_time"))
				createTime = record.getInt("create_time");
			
			if(!record.isNull("ps"))
				remark = record.getString("ps");
			
			if(!record.isNull("money"))
				money = record.getDouble("money");
			
			if(!record.isNull("type_name"))
				typeName = record.getString("type_name");
			
			if(!record.isNull("member_name"))
				memberName = record.getString("member_name");
			
			if(!record.isNull("orderid"))
				orderId = record.getInt("orderid");
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	
}
