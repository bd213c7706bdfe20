/*
 * Holds a store's grade and feature statistics parsed from JSON, in two groups: counts or flags
 * such as memberNum, shake and putAd, and the matching *Grade values. Each field is read only when
 * its key is present and non-null. storeGrade, gclass, gsale, ghot and mvip default to 1, price
 * defaults to null, and the rest default to 0.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreStats implements Serializable {

	public int storeGrade = 1; 
	public int memberNum = 0;
	public int goodsNum = 0;
	public int shake = 0;
	public int notice = 0;
	public int advertiseNum = 0;
	public int memberMap = 0;
	public int sellerNum = 0;
	public int zhuanquNum = 0;
	public int goodscodeNum = 0;
	public String price;
	public int gclass = 1;
	public int gsale = 1;
	public int ghot = 1;
	public int commission = 0;
	public int putAd = 0;
	public int mvip = 1;
	
	public int memberGrade = 0;
	public int goodsGrade = 0;
	public int shakeGrade = 0;
	public int advertiseGrade = 0;
	public int noticeGrade = 0;
	public int memberMapGrade = 0;
	public int sellerNumGrade = 0;
	public int zhuanquNumGrade = 0;
	public int goodscodeGrade = 0;
	public int putAdGrade = 0;
	public int commissionGrade = 0;
	
	public StoreStats() {
		
	}
	
	/**
	 * Not every grade key mirrors its field name: "membermap_grade", "sellernum_grade",
	 * "zhuanqunum_grade" and "putad_grade" drop the inner underscore. Only JSONException is
	 * caught, and the grades are read after all the counts, so one bad count value leaves every
	 * grade at 0.
	 */
	public StoreStats(JSONObject json ) {
		try {
			if(!json.isNull("store_grade")){
				storeGrade = json.getInt("store_grade");
			}
			if(!json.isNull("member_num")){
				memberNum = json.getInt("member_num");
			}
			if(!json.isNull("goods_num")){
				goodsNum = json.getInt("goods_num");
			}
			if(!json.isNull("shake")){
				shake = json.getInt("shake");
			}
			if(!json.isNull("notice")){
				notice = json.getInt("notice");
			}
			if(!json.isNull("advertise_num")){
				advertiseNum = json.getInt("advertise_num");
			}
			if(!json.isNull("member_map")){
				memberMap = json.getInt("member_map");
			}
			if(!json.isNull("seller_num")){
				sellerNum = json.getInt("seller_num");
			}
			if(!json.isNull("zhuanqu_num")){
				zhuanquNum = json.getInt("zhuanqu_num");
			}
			if(!json.isNull("goodscode_num")){
				goodscodeNum = json.getInt("goodscode_num");
			}
			// price is read as a string, so a numeric JSON value arrives as its text form.
			if(!json.isNull("price")){
				price = json.getString("price");
			}
			if(!json.isNull("put_ad")){
				putAd = json.getInt("put_ad");
			}
			if(!json.isNull("ghot")){
				ghot = json.getInt("ghot");
			}
			if(!json.isNull("gsale")){
				gsale = json.getInt("gsale");
			}
			// commission is read with getInt, which with org.json truncates a decimal such as 12.5
			// to 12.
			if(!json.isNull("commission")){
				commission = json.getInt("commission");
			}
			if(!json.isNull("gclass")){
				gclass = json.getInt("gclass");
			}
			if(!json.isNull("mvip")){
				mvip = json.getInt("mvip");
			}
			
			if(!json.isNull("member_grade")){
				memberGrade = json.getInt("member_grade");
			}
			if(!json.isNull("goods_grade")){
				goodsGrade = json.getInt("goods_grade");
			}
			if(!json.isNull("shake_grade")){
				shakeGrade = json.getInt("shake_grade");
			}
			if(!json.isNull("advertise_grade")){
				advertiseGrade = json.getInt("advertise_grade");
			}
			if(!json.isNull("notice_grade")){
				noticeGrade = json.getInt("notice_grade");
			}
			if(!json.isNull("membermap_grade")){
				memberMapGrade = json.getInt("membermap_grade");
			}
			if(!json.isNull("sellernum_grade")){
				sellerNumGrade = json.getInt("sellernum_grade");
			}
			if(!json.isNull("zhuanqunum_grade")){
				zhuanquNumGrade = json.getInt("zhuanqunum_grade");
			}
			if(!json.isNull("goodscode_grade")){
				goodscodeGrade = json.getInt("goodscode_grade");
			}
			if(!json.isNull("putad_grade")){
				putAdGrade = json.getInt("putad_grade");
			}
			if(!json.isNull("commission_grade")){
				commissionGrade = json.getInt("commission_grade");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
