/*
 * Builds an application record from JSON. It reads state and apply when they are present, and flow
 * is a StoreBean made from the same whole object.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

/**
 * 推广申请
 */
public class AdApplication {

	public String beanName = "AdFlowBean";
	public int state = 0;
	public int apply = 0;
	
	public StoreBean flow;
	
	public AdApplication() {
		
	}
	
	public AdApplication(JSONObject json ) {
		try {
			if(!json.isNull("state")){
				state = json.getInt("state");
			}
			if(!json.isNull("apply")){
				apply = json.getInt("apply");
			}
			flow = new StoreBean(json);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
}
