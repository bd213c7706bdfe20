/*
 * Holds one in-person payment order built from a JSON object, with each present, non-null key
 * overwriting its field. Numeric fields and most strings start at zero or empty, but remark,
 * couponsInfo and memberName start as null and stay null when their keys are missing. extra is not
 * read from JSON and stays 0 unless assigned directly.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FacePayOrder {
	public String tag = "FacePayBean";
	
	
	// 订单编号
	public int orderId = 0;
	// 商家
	public int storeId = 0;
	// 买家ID
	public int buyerId = 0;
	// 实际支付金额
	public double payMoney = 0;
	// 总金额
	public double allMoney = 0;
	// 折扣 
	public double discount = 0;
	// 支付类型 
	public int payType = 0;
	// 支付方式 
	public String payName = "";
	// 支付编号
	public String payId = "";
	// 添加时间 
	public int createTime = 0;
	// 备注 
	public String remark;
	// 是否使用过优惠券
	public int useCoupons = 0;
	// 是否支付成功
	public int paySuccess = 0;
	// 优惠券
	public String couponsInfo;
	// 扩展
	public int extra = 0;

	// 会员名称
	public String memberName;
	
	
	public FacePayOrder(){
		
	}


	public FacePayOrder(JSONObject record){
		// Key names differ from field names, for example id fills orderId and ps fills remark. A
		// JSONException stops parsing at the failing key, and every field read after it keeps its
		// default.
		try {
			if(!record.isNull("id"))
				orderId = record.getInt("id");
			
			
			if(!record.isNull("store_id"))
				storeId = record.getInt("store_id");
			
			if(!record.isNull("buyer_id"))
				buyerId = record.getInt("buyer_id");
			
			if(!record.isNull("paymoney"))
				payMoney = record.getDouble("paymoney");
			
			if(!record.isNull("allmoney"))
				allMoney = record.getDouble("allmoney");
			
			if(!record.isNull("discount"))
				discount = record.getDouble("discount");
			
			if(!record.isNull("pay_type"))
				payType = record.getInt("pay_type");
			
			if(!record.isNull("pay_name"))
				payName = record.getString("pay_name");
			
			if(!record.isNull("pay_id"))
				payId = record.getString("pay_id");
			
			if(!record.isNull("create_time"))
				createTime = record.getInt("create_time");
			
			if(!record.isNull("usecoupons"))
				useCoupons = record.getInt("usecoupons");
			
			if(!record.isNull("pay_success"))
				paySuccess = record.getInt("pay_success");
			
			if(!record.isNull("coupons_info"))
				couponsInfo = record.getString("coupons_info");
			
			if(!record.isNull("member_name"))
				memberName = record.getString("member_name");
			
			if(!record.isNull("ps"))
				remark = record.getString("ps");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
}
