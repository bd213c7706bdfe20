/*
 * Holds one business-area record, filled with defaults or from a server JSON object, and converts
 * its label field between a JSON-array string and parsed forms. The JSON constructor first runs
 * the no-argument constructor, so any key that is absent or null keeps its default. areaLabel is
 * the shared state: setAreaLabels writes it as a JSON array string, while getAreaLabels and
 * getLabelList parse it back.
 */
package com.obnovia.lib.xxbiz.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaBean implements Serializable{
	public String tag = "AreaBean";
	
	
	/*************商圈数据库相关*****************/
	// 商圈id
	public int areaId;
	// 商圈名称
	public String areaName;
	// 商圈图片
	public String areaFigure;
	// 标签(json)
	public String areaLabel;
	// 状态(0:禁用 1:启用)
	public int areaState;
	// 浏览量
	public int browseVol;
	// 添加时间
	public int areaAddtime;
	// 修改时间
	public int areaEdittime;
	// 排序
	public double sort;
	// 置顶
	public double top;
	// 是否掉线
	public int drop;
	public Boolean flags[];
	
	
	
	
	
	/*********end 商圈数据库相关*****************/
	
	public AreaBean(){
		// 商圈id
		areaId = -1;
		// 商圈名称
		areaName = "";
		// 商圈图片
		areaFigure = "";
		// 标签(json)
		areaLabel = "";
		// 状态(0:禁用 1:启用)
		areaState = 0;
		// 浏览量
		browseVol = 0;
		// 添加时间
		areaAddtime = 0;
		// 修改时间
		areaEdittime = 0;
		// 排序
		sort = 0;
		// 置顶
		top = 0;
		// 是否掉线
		drop = 0;
		// 标识
		flags = null;
	}
	
	// area_label 是 JSON 数组, 每项含 type, word, murl
	public AreaBean(JSONObject record){
		// Defaults are set first so that a JSONException partway through, such as a non-numeric
		// area_id, leaves every later field at its default.
		this();
		try {
			if(!record.isNull("area_id")) areaId = record.getInt("area_id");
			if(!record.isNull("area_name")) areaName = record.getString("area_name");
			if(!record.isNull("area_figure")) areaFigure = record.getString("area_figure");
			if(!record.isNull("area_label")) areaLabel = record.getString("area_label");
			if(!record.isNull("area_state")) areaState = record.getInt("area_state");
			if(!record.isNull("browse_vol")) browseVol = record.getInt("browse_vol");
			if(!record.isNull("area_addtime")) areaAddtime = record.getInt("area_addtime");
			if(!record.isNull("area_edittime")) areaEdittime = record.getInt("area_edittime");
			if(!record.isNull("sort")) sort = record.getDouble("sort");
			if(!record.isNull("top")) top = record.getDouble("top");
			if(!record.isNull("drop")) drop = record.getInt("drop");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取自定义类型的商圈的自定义标签（有标签内容和链接地址）
	 * @return
	 */
	public JSONArray getAreaLabels(){
		// Returns an empty array when areaLabel is null. Otherwise each element is reparsed as an
		// object and copied with only type, word and murl as strings. If an element is not an
		// object or lacks one of those keys, the loop stops and the entries copied so far are
		// returned.
		JSONArray jsonArray = new JSONArray();
		JSONArray newArray = new JSONArray();
		JSONObject object = new JSONObject();
		if(areaLabel !=null){
			
			try {
				
				jsonArray = new JSONArray(areaLabel);
				for (int i = 0; i < jsonArray.length(); i++) {
					object = new JSONObject(jsonArray.getString(i));
					JSONObject tempObject = new JSONObject();
					tempObject.put("type", object.get("type").toString());
					tempObject.put("word", object.get("word").toString());
					tempObject.put("murl", object.get("murl").toString());
					newArray.put(tempObject);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			jsonArray = newArray;
		}
		
		return jsonArray;
	}

	/**
	 * 设置商圈的自定义标签
	 * @param labels
	 */
	public void setAreaLabels(String labels[]){
		JSONArray jsonArray = new JSONArray();
		int i=0;
		// Null entries are skipped, so {"a", null, "b"} stores the two-element array ["a","b"].
		while(i<labels.length){
			if(labels[i]!=null){
				jsonArray.put(labels[i]);
			}
			
			i++;
		}
		areaLabel = jsonArray.toString();
	}
	
	
	 /**
	  * 将 areaLabel 格式化成 List对象
	  * @return
	  * @throws JSONException
	  */
	public List getLabelList() throws JSONException{
		List list = null;
		// Returns null, not an empty list, when areaLabel is null or parses to zero elements.
		// Otherwise each element is reparsed as an object and added as its string form, and parse
		// errors propagate to the caller.
		if(areaLabel!=null){
			  	JSONArray array = new JSONArray(areaLabel);
			  	int currCount = array.length();
		        if (currCount > 0)  list = new ArrayList();
		        for (int i = 0; i < currCount; i++) 
		        {
		            JSONObject jsonObj = new JSONObject(array.getString(i));
		            list.add(jsonObj.toString());
		        }
		}
		return list;
	}

	public boolean hasLocalImage(){
		return ! TextUtils.isEmpty(areaFigure) && areaFigure.charAt(0)!='h' && areaFigure.charAt(0)!='H';
	}
	
}
