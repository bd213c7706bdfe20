/*
 * Holds one business record with defaults from the no-argument constructor, which the second
 * constructor overwrites from a JSON object. It also checks whether the image field points to a
 * local file.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessBean implements Serializable{
	public String tag = "BusinessBean";
	
	
	/**********数据库相关****************/
	// 业务id
	public int businessId;
	// 业务名称 
	public String businessName;
	// 所属商家
	public int storeId;
	// 业务描述 
	public String detail;
	// 业务图片
	public String image;
	// 自动回复
	public String autoReply;
	// 状态(0:禁用 1:启用)
	public int state;
	// 排序 
	public double sort;
	// 添加时间
	public int createTime;
	// 修改时间
	public int editTime;
	// 是否删除 
	public int isDelete;
	/*********end 数据库相关****************/

	public BusinessBean(){
		businessId = 0;
		businessName = "";
		storeId = 0;
		detail = "";
		image = "";
		autoReply = "";
		// New businesses default to state 1, and the JSON constructor keeps that value when state
		// is absent or null.
		state = 1; 
		sort = 0d;
		// 添加时间
		createTime = 0;
		// 修改时间
		editTime = 0;
		// 是否删除 
		isDelete = 0;
	}
	
	public BusinessBean(JSONObject record){
		// Defaults are set first so that a missing key, or a JSONException partway through, leaves
		// the remaining fields at those defaults.
		this();
		try {
			if(!record.isNull("id"))
				businessId = record.getInt("id");
			
			if(!record.isNull("name"))
				businessName = record.getString("name");
			
			if(!record.isNull("store_id"))
				storeId = record.getInt("store_id");
			
			if(!record.isNull("img"))
				image = record.getString("img");
			
			if(!record.isNull("detail"))
				detail = record.getString("detail");
			
			if(!record.isNull("auto_reply"))
				autoReply = record.getString("auto_reply");
			
			if(!record.isNull("state"))
				state = record.getInt("state");
			
			if(!record.isNull("sort"))
				sort = record.getDouble("sort");
			
			if(!record.isNull("edit_time"))
				editTime = record.getInt("edit_time");
			
			if(!record.isNull("create_time"))
				createTime = record.getInt("create_time");
			
			if(!record.isNull("is_delete"))
				isDelete = record.getInt("is_delete");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 是否是本地图片
	 * @return
	 */
	public boolean isLocalImage(){
		return !TextUtils.isEmpty(image) && (image.charAt(0)!='h' && image.charAt(0)!='H');
	}
	
	
}
