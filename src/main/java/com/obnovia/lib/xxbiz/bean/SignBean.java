/*
 * A sign-in record parsed from a JSON object; each key is read only when it is present and not
 * JSON null, otherwise the field keeps its default.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

public class SignBean {
	public String typeName = "SignBean";
	public int signId = 0;				//签到id
	public int storeId = 1;        //店铺id
	public int memberId = 1;       //成员id
	public String memberName = "";     //成员昵称   
	public int signType = 0;//签到方式
	public int signScore = 0;       //签到
	public int signTime = 0;	//签到时间
	public SignBean() {
	}
	
    public SignBean(JSONObject json){
    	// Any exception is printed and halts parsing, so fields not yet read stay at their
    	// defaults: 1 for storeId and memberId, and 0 or empty for the rest.
    	try{
	        if(!json.isNull("sign_id")){
	        	this.signId = json.getInt("sign_id");
	        }
	        if(!json.isNull("store_id")){
	        	this.storeId = json.getInt("store_id");
	        }
	        if(!json.isNull("member_id")){
	        	this.memberId = json.getInt("member_id");
	        }
	        if(!json.isNull("member_name")){
	        	this.memberName = json.getString("member_name");
	        }
	        if(!json.isNull("sign_type")){
	        	this.signType = json.getInt("sign_type");
	        }
	        if(!json.isNull("sign_score")){
	        	this.signScore = json.getInt("sign_score");
	        }
	        if(!json.isNull("sign_time")){
	        	this.signTime = json.getInt("sign_time");
	        }
	        
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }

    
}
