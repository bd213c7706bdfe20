/*
 * Holds one coupon record issued to a member and fills it from a server JSON object whose
 * snake_case keys map onto the camelCase fields. The no-argument constructor leaves every field at
 * its declared default, and the JSON constructor changes only the fields whose keys are present.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponBean implements Serializable {
	
	public String beanType = "NoticeBean";
	
	public int couponId = 0;					// 优惠券领取编码
	public int storeId = 0;						// 店铺ID
	public int memberId = 0;					// 会员ID
	public int couponsId = 0;					// 优惠券ID
	public String couponsName = "";				// 优惠券名称
	public int couponsMoney = 0;				// 优惠券面值(元)
	public int limitTime = -1;					// 天数限制(几天, <0:不限制)
	public int limitMoney = 0;					// 限制条件-金额(元)
	public int createTime = 0;					// 发放时间
	public int endTime = 0;						// 到期时间
	public String remark = "";					// 说明
	public int state = 0;						// 是否使用 0未使用 1已使用 2已过期
	public int bindOrder = 0;					// 绑定的订单(0:未使用)
	public String storeHead = "";				// 店铺头像
	public String storeName = "";				// 店铺名称
	public int limitSales = 0;					// 消费限制(0:不限制, 1:限制线上购买, 2:限制线下购买)
	public String limitClass = "";				// 商品品类限制
	
	public String reserved = "";				// 预留字段
	
	public CouponBean() 
	{	
	}
	
	/**
	 * Each key is read only when it is present and not JSON null, so a missing key keeps the field
	 * default (limitTime stays -1, strings stay ""). One try block wraps every read, so a value of
	 * the wrong type, such as a non-numeric "state", stops the remaining reads: fields read
	 * earlier keep their new values and later ones keep their defaults. The exception is printed
	 * and not rethrown, so construction itself never fails on bad JSON.
	 */
	public CouponBean(JSONObject obj)
	{
		try
		{
			if(!obj.isNull("id"))
			{
				couponId = obj.getInt("id");
			}
			
			if(!obj.isNull("store_id"))
			{
				storeId = obj.getInt("store_id");
			}
			
			if(!obj.isNull("member_id"))
			{
				memberId = obj.getInt("member_id");
			}
			
			if(!obj.isNull("coupons_id"))
			{
				couponsId = obj.getInt("coupons_id");
			}
			
			if(!obj.isNull("coupons_name"))
			{
				couponsName = obj.getString("coupons_name");
			}
			
			if(!obj.isNull("coupons_money"))
			{
				couponsMoney = obj.getInt("coupons_money");
			}
			
			if(!obj.isNull("limit_time"))
			{
				limitTime = obj.getInt("limit_time");
			}
			
			if(!obj.isNull("limit_money"))
			{
				limitMoney = obj.getInt("limit_money");
			}
			
			if(!obj.isNull("create_time"))
			{
				createTime = obj.getInt("create_time");
			}
			if(!obj.isNull("end_time"))
			{
				endTime = obj.getInt("end_time");
			}
			
			if(!obj.isNull("remark"))
			{
				remark = obj.getString("remark");
			}
			
			if(!obj.isNull("state"))
			{
				state = obj.getInt("state");
			}
			
			// This key is spelled bindorder, without the underscore the neighbouring keys use.
			if(!obj.isNull("bindorder"))
			{
				bindOrder = obj.getInt("bindorder");
			}
			
			if(!obj.isNull("store_head"))
			{
				storeHead = obj.getString("store_head");
			}
			
			if(!obj.isNull("store_name"))
			{
				storeName = obj.getString("store_name");
			}
			
			if(!obj.isNull("limit_sales"))
			{
				limitSales = obj.getInt("limit_sales");
			}
			
			if(!obj.isNull("limit_class"))
			{
				limitClass = obj.getString("limit_class");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
}
