/*
 * Holds one store-type entry with id, name, parent id and mixture flag. The values are read from
 * JSON only when a key is present and not null, so the ids and flag otherwise stay -1 and the name
 * stays "". A wrong-typed value stops the reads after it and is only printed.
 */
package com.obnovia.lib.xxbiz.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家-主营(行业)信息详情 
 */
public class StoreTypeBean {
	public String beanType = "IndusBean";
	
	public int storeTypeId = -1;					//行业-id
	public String storeTypeName = "";				//行业名称
	
	public int parentTypeId = -1;					//行业-父id
	
	public int mixture = -1;						//是否是混合类[1:混合类, 0:普通]
	
	public StoreTypeBean() {
	}
	
	public StoreTypeBean(JSONObject jsonObj) {
		try 
		{
			if(!jsonObj.isNull("id"))
			{
				storeTypeId = jsonObj.getInt("id");
			}
			
			if(!jsonObj.isNull("store_type_name"))
			{
				storeTypeName = jsonObj.getString("store_type_name");
			}
			
			if(!jsonObj.isNull("store_parenttype_id"))
			{
				parentTypeId = jsonObj.getInt("store_parenttype_id");
			}
			
			if(!jsonObj.isNull("mixture"))
			{
				mixture = jsonObj.getInt("mixture");
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
