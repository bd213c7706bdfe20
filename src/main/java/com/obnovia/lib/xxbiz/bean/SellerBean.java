/*
 * A seller record built on MemberBean. The superclass constructor handles the JSON first, and then
 * this constructor reads the seller keys, each only when it is present and not JSON null.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONObject;

public class SellerBean extends MemberBean {
	
	public String typeName = "SellerBean";
	public int sellerId = 0;
	public String sellerName = "";
	public String sellerRole = "";
	public int isServer = 0; // 是否客服
	public String remark = "";		// 备注
	public int isAdmin = 0;		// 是否店铺管理者，是管理者则可以给伙计设置权限。
	public int allowOrder = 0;		// 伙计认证权限
	public int allowStore = 0;      // 伙计管理店铺权限
	public int isConsult = 0;  //是否提供咨询
	public String description = "";
	public int mall = 0;
	/**
	 * The no-arg constructor leaves every seller field at its declared default.
	 */
	public SellerBean() {
	}
	 public SellerBean(JSONObject json){
		 super(json);
		 // Catches every Exception, so a malformed value stops the rest of the seller fields from
		 // being read while the object is still built. remark is never read from JSON.
		 try{
			 
	    	if(!json.isNull("seller_id")){
	    		this.sellerId = json.getInt("seller_id");
	    	}
	    	if(!json.isNull("seller_name")){
	    		this.sellerName = json.getString("seller_name");
	    	}
	    	if(!json.isNull("seller_role")){
	    		this.sellerRole = json.getString("seller_role");
	    	}
	    	// The key isserver has no underscore, unlike is_admin and is_consult.
	    	if(!json.isNull("isserver")){
	    		this.isServer = json.getInt("isserver");
	    	}
	    	if(!json.isNull("is_admin")){
	    		this.isAdmin = json.getInt("is_admin");
	    	}
	    	if(!json.isNull("allow_order")){
	    		this.allowOrder = json.getInt("allow_order");
	    	}
	    	if(!json.isNull("allow_store")){
	    		this.allowStore = json.getInt("allow_store");
	    	}
	    	if(!json.isNull("is_consult")){
	    		this.isConsult = json.getInt("is_consult");
	    	}
	    	if(!json.isNull("description")){
	    		this.description = json.getString("description");
	    	}
	    	
	    	if(!json.isNull("mall")){
	    		this.mall = json.getInt("mall");
	    	}
			 
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }        
    }

}
