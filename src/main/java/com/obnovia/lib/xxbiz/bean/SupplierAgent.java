/*
 * Holds one supplier–agent link parsed from JSON: each side's store id, owner, name, address and
 * label, plus discount, ratio, state and creation time. The only constructor takes JSON. Missing
 * keys leave the ids at -1, discount and ratio at 10, and state at 1.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

public class SupplierAgent {
	
	public String beanName = "SupplierAgentBean";
	
	public int supplierSid = -1;
	public String supplierOwner = "";
	public String supplierName = "";
	public int agentSid = -1;
	public String agentOwner = "";
	public String agentName = "";
	public double discount = 10;
	public int ratio = 10;
	public int state = 1;
	public int createTime = 0;
	
	public String supplierAddress = "";
	public String agentAddress = "";
	public String supplierLabel = "";
	public String agentLabel = "";
	
	/**
	 * Any Exception is caught, so a null json or a wrong-typed value is printed. Fields after the
	 * failing key, including all the address and label fields read last, keep their defaults.
	 */
	public SupplierAgent(JSONObject json ) {
		try {
			if(!json.isNull("supplier_sid")){
				supplierSid = json.getInt("supplier_sid");
			}
			if(!json.isNull("supplier_owner")){
				supplierOwner = json.getString("supplier_owner");
			}
			if(!json.isNull("supplier_name")){
				supplierName = json.getString("supplier_name");
			}
			if(!json.isNull("agent_sid")){
				agentSid = json.getInt("agent_sid");
			}
			if(!json.isNull("agent_owner")){
				agentOwner = json.getString("agent_owner");
			}
			if(!json.isNull("agent_name")){
				agentName = json.getString("agent_name");
			}
			if(!json.isNull("discount")){
				discount = json.getDouble("discount");
			}
			if(!json.isNull("ratio")){
				ratio = json.getInt("ratio");
			}
			if(!json.isNull("state")){
				state = json.getInt("state");
			}
			if(!json.isNull("create_time")){
				createTime = json.getInt("create_time");
			}
			
			if(!json.isNull("supplier_address")){
				supplierAddress = json.getString("supplier_address");
			}
			if(!json.isNull("agent_address")){
				agentAddress = json.getString("agent_address");
			}
			if(!json.isNull("supplier_label")){
				supplierLabel = json.getString("supplier_label");
			}
			if(!json.isNull("agent_label")){
				agentLabel = json.getString("agent_label");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
