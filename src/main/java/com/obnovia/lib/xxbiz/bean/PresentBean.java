/*
 * A serializable present record built from a JSON object whose keys are often short forms of the
 * field names. Each key is read only when it is present and not JSON null, so absent keys leave
 * the declared defaults, such as 15 for day.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentBean implements Serializable {
	public String typeName = "PresentBean";
	public int presentId = 0;
	public String name = "";     //名称
	public String description = "";   //描述
	public String imageUrl = "";
	public int score = 0;
	public int num = 0;
	public int type = 0;   
	public int storeId = 0;
	public int participantNum = 0;
	public int commonNum = 0;
	public int commonSwitch = 0;
	public int prizeSwitch = 0;
	public int hitNum = 0;
	public int claimNum = 0;
	public int changeNum = 0;
	public int couponsId = 0;
	/**
	 * This default is used when the JSON has no day value.
	 */
	public int day = 15;
	public int lowestGrade = 0;   //等级
	
	public PresentBean() {
	}
	
    public PresentBean(JSONObject json){
    	// Only JSONException is caught. A value that cannot be read as an int stops parsing and
    	// leaves all later fields at their defaults, while a null json throws NullPointerException
    	// out of the constructor.
    	try{
	        if(!json.isNull("present_id")){
	        	this.presentId = json.getInt("present_id");
	        }
	        
	        if(!json.isNull("name")){
	        	this.name = json.getString("name");
	        }
	        // The description comes from the key descript and the image URL from purl.
	        if(!json.isNull("descript")){
	        	this.description = json.getString("descript");
	        }
	        if(!json.isNull("purl")){
	        	this.imageUrl = json.getString("purl");
	        }
	        if(!json.isNull("score")){
	        	this.score = json.getInt("score");
	        }
	        if(!json.isNull("num")){
	        	this.num = json.getInt("num");
	        }
	        if(!json.isNull("type")){
	        	this.type= json.getInt("type");
	        }
	        
	        if(!json.isNull("store_id")){
	        	this.storeId = json.getInt("store_id");
	        }
	        
	        // The counts come from pnum, hnum, cnum and chnum, for the participant, hit, claim and
	        // change numbers.
	        if(!json.isNull("pnum")){
	        	this.participantNum = json.getInt("pnum");
	        }
	        
	        // Keys are matched exactly, so commom_num and commom_switch must appear in the JSON
	        // with this spelling to be read.
	        if(!json.isNull("commom_num")){
	        	this.commonNum = json.getInt("commom_num");
	        }
	        
	        if(!json.isNull("commom_switch")){
	        	this.commonSwitch = json.getInt("commom_switch");
	        }
	        
	        if(!json.isNull("prize_switch")){
	        	this.prizeSwitch = json.getInt("prize_switch");
	        }
	        
	        if(!json.isNull("hnum")){
	        	this.hitNum = json.getInt("hnum");
	        }
	        
	        if(!json.isNull("cnum")){
	        	this.claimNum = json.getInt("cnum");
	        }
	        
	        if(!json.isNull("chnum")){
	        	this.changeNum = json.getInt("chnum");
	        }
	        
	        if(!json.isNull("coupons_id")){
	        	this.couponsId = json.getInt("coupons_id");
	        }
	        if(!json.isNull("day")){
	        	this.day = json.getInt("day");
	        }
	        
	        if(!json.isNull("lowest_grade")){
	        	this.lowestGrade = json.getInt("lowest_grade");
	        }
	        
    	}catch(JSONException ex){
    		ex.printStackTrace();
    	}
    }
}
