/*
 * Holds one flow record parsed from JSON, with ad and store ids and names for both the ad side and
 * the flow side, a user, money amounts and state codes. A field is copied only when its key is
 * present and non-null; otherwise ids stay at -1, userId at 0, and percent and outlay at 1.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

/**
 * 引流流水
 */
public class AdFlow {

	public String beanName = "AdFlowBean";
	
	public int flowId = -1;
	public int adId = -1;
	public int adStoreId = -1;
	public String adStoreName = "";
	public int flowStoreId = -1;
	public String flowStoreName = "";
	public int userId = 0;
	public String userAccount = "";
	public int time = 0;
	public double commission = 0;
	public double percent = 1;
	public double outlay = 1;
	public int state = 0;
	public int source = 0;
	public int type = 0;
	public String remarks = "";
	
	public AdFlow() {
		
	}
	
	/**
	 * Any Exception is caught, so a null json or a wrong-typed value is printed instead of thrown.
	 * Fields read before the failing key keep their parsed values, and later fields keep their
	 * defaults.
	 */
	public AdFlow(JSONObject json ) {
		try {
			if(!json.isNull("flow_id")){
				flowId = json.getInt("flow_id");
			}
			if(!json.isNull("ad_store_id")){
				adStoreId = json.getInt("ad_store_id");
			}
			if(!json.isNull("ad_id")){
				adId = json.getInt("ad_id");
			}
			if(!json.isNull("ad_store_name")){
				adStoreName = json.getString("ad_store_name");
			}
			if(!json.isNull("flow_store_name")){
				flowStoreName = json.getString("flow_store_name");
			}
			if(!json.isNull("flow_store_id")){
				flowStoreId = json.getInt("flow_store_id");
			}
			if(!json.isNull("user_id")){
				userId = json.getInt("user_id");
			}
			if(!json.isNull("user_account")){
				userAccount = json.getString("user_account");
			}
			if(!json.isNull("time")){
				time = json.getInt("time");
			}
			if(!json.isNull("commission")){
				commission = json.getDouble("commission");
			}
			if(!json.isNull("percent")){
				percent = json.getDouble("percent");
			}
			if(!json.isNull("outlay")){
				outlay = json.getDouble("outlay");
			}
			if(!json.isNull("state")){
				state = json.getInt("state");
			}
			if(!json.isNull("source")){
				source = json.getInt("source");
			}
			if(!json.isNull("type")){
				type = json.getInt("type");
			}
			if(!json.isNull("remarks")){
				remarks = json.getString("remarks");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
}
