/*
 * Holds one sign rule parsed from JSON, with each field read only when its key is present and
 * non-null. Only JSONException is caught, so a wrong-typed value stops the reads after it, and a
 * null json throws out of the constructor.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SignRule implements Serializable {

	public String beanName = "SignBean";
	public int ruleId = 0;			// 规则编号
	public int channelId = 0;		// 渠道编号
	public String ruleText = "";	// 规则内容
	public int type = 0;
	public int goodsLimited = 0;	// 是否需要商品限定
	public int createTime = 0;
	
	public SignRule() {
		
	}
	
	public SignRule(JSONObject json ) {
		try {
			if(!json.isNull("rule_id")){
				ruleId = json.getInt("rule_id");
			}
			if(!json.isNull("channel_id")){
				channelId = json.getInt("channel_id");
			}
			if(!json.isNull("rule_text")){
				ruleText = json.getString("rule_text");
			}
			if(!json.isNull("type")){
				type = json.getInt("type");
			}
			if(!json.isNull("goods_limited")){
				goodsLimited = json.getInt("goods_limited");
			}
			if(!json.isNull("create_time")){
				createTime = json.getInt("create_time");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
