/*
 * Holds one member gift entry parsed from JSON, reading each field only when its key is present
 * and non-null, and compares entries by content.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员礼包
 */
public class Present {

	public String beanName = "PresentBean";
	public int advertiseId = 0;
	public String advertiseName = "";
	public String advertiseLink = "";
	public String purl = "";
	public String note = "";
	public int state = 0;
	
	public Present() {
		
	}
	
	public Present(JSONObject json ) {
		try {
			if(!json.isNull("advertise_id")){
				advertiseId = json.getInt("advertise_id");
			}
			if(!json.isNull("advertise_name")){
				advertiseName = json.getString("advertise_name");
			}
			if(!json.isNull("advertise_link")){
				advertiseLink = json.getString("advertise_link");
			}
			if(!json.isNull("purl")){
				purl = json.getString("purl");
			}
			if(!json.isNull("state")){
				state = json.getInt("state");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Compares advertiseName, advertiseLink, purl and state, but not advertiseId or note, so two
	 * entries with different ids can still match. data must not be null.
	 */
	public boolean isSameAs(Present data){
		return (advertiseName.equals(data.advertiseName) && advertiseLink.equals(data.advertiseLink) && purl.equals(data.purl) && state==data.state);
	}
}
