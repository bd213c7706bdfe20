/*
 * Holds one store group parsed from JSON, with store and group ids, a name and a discount. A
 * missing key leaves discount at 10, the ids at 0 and groupName null.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreGroup {
	public int storeId;
	public int groupId;
	public String groupName;
	public double discount = 10;
	public int state = 0;
	
	public StoreGroup() {
		
	}
	
	public StoreGroup(JSONObject json ) {
		try {
			if(!json.isNull("store_id")){
				storeId = json.getInt("store_id");
			}
			if(!json.isNull("group_id")){
				groupId = json.getInt("group_id");
			}
			if(!json.isNull("group_name")){
				groupName = json.getString("group_name");
			}
			if(!json.isNull("discount")){
				discount = json.getDouble("discount");
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
