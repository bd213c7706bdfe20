/*
 * A serializable sales record parsed from a JSON object; each key is read only when it is present
 * and not JSON null.
 */
package com.obnovia.lib.xxbiz.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesBean implements Serializable {
	public String typeName = "SalesBean";
	public int salesId = 0;
	public int goodsId = 0;
	public String remark = "";
	/**
	 * Stays -1 when newprice is absent or null.
	 */
	public double newPrice = -1d;
	public double discount = 0d;
	public String goodsUrl = "";
	public int startTime = 0;
	public int endTime = 0;
	public int num = 0;
	public int sortOrder = 0;
	public int isLongTime = 0;
	public int createTime = 0;
	public int salesNum = 0;
	
	public SalesBean() {
	}
	
    public SalesBean(JSONObject json){
    	// remark, discount and sortOrder are never read here and keep their defaults. A value that
    	// getInt or getDouble cannot convert throws JSONException, which is printed and ends
    	// parsing early.
    	try{
	        if(!json.isNull("sales_id")){
	        	this.salesId = json.getInt("sales_id");
	        }
	        
	        // The goods id, price, URL and long-time flag come from the run-together keys gid,
	        // newprice, goodsurl and islongtime.
	        if(!json.isNull("gid")){
	        	this.goodsId = json.getInt("gid");
	        }
	        
	        if(!json.isNull("newprice")){
	        	this.newPrice = json.getDouble("newprice");
	        }
	        if(!json.isNull("start_time")){
	        	this.startTime = json.getInt("start_time");
	        }
	        if(!json.isNull("end_time")){
	        	this.endTime = json.getInt("end_time");
	        }
	        if(!json.isNull("num")){
	        	this.num = json.getInt("num");
	        }
	        if(!json.isNull("goodsurl")){
	        	this.goodsUrl = json.getString("goodsurl");
	        }
	       
	        if(!json.isNull("create_time")){
	        	this.createTime = json.getInt("create_time");
	        }
	        if(!json.isNull("islongtime")){
	        	this.isLongTime = json.getInt("islongtime");
	        }
	        if(!json.isNull("sales_num")){
	        	this.salesNum = json.getInt("sales_num");
	        }
	        
    	}catch(JSONException ex){
    		ex.printStackTrace();
    	}
    }
}
